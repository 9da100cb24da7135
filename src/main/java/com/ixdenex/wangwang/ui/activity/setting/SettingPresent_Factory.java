/*
 * Dagger factory that builds a SettingPresent. get constructs it with the Context from
 * contextProvider and then runs the members injector, which fills the @Inject fields such as api.
 */
package com.ixdenex.wangwang.ui.activity.setting;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingPresent_Factory implements Factory<SettingPresent> {
  private final MembersInjector<SettingPresent> settingPresentMembersInjector;
  private final Provider<Context> contextProvider;

  public SettingPresent_Factory(
      MembersInjector<SettingPresent> settingPresentMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument is stored and
    // surfaces later at the first get call.
    assert settingPresentMembersInjector != null;
    this.settingPresentMembersInjector = settingPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingPresent get() {  
    // Construction comes first and field injection second, so api is still null inside the
    // SettingPresent constructor.
    return MembersInjectors.injectMembers(
        settingPresentMembersInjector, new SettingPresent(contextProvider.get()));
  }

  public static Factory<SettingPresent> create(
      MembersInjector<SettingPresent> settingPresentMembersInjector,
      Provider<Context> contextProvider) {  
    return new SettingPresent_Factory(settingPresentMembersInjector, contextProvider);
  }
}
