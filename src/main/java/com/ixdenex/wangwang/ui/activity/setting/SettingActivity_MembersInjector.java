/*
 * Dagger members injector that sets the present field of a SettingActivity from a Provider, either
 * through injectMembers or through the static injectPresent.
 */
package com.ixdenex.wangwang.ui.activity.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<SettingPresent> presentProvider;

  public SettingActivity_MembersInjector(Provider<SettingPresent> presentProvider) {  
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<SettingActivity> create(Provider<SettingPresent> presentProvider) {  
      return new SettingActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {  
    if (instance == null) {
      // A null activity is rejected with a NullPointerException before any field is set.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get again on each injection, so whether activities share a presenter depends on the
    // provider's scope.
    instance.present = presentProvider.get();
  }

  public static void injectPresent(SettingActivity instance, Provider<SettingPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
