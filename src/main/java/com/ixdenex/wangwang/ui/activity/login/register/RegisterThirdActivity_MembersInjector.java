/*
 * Gives RegisterThirdActivity its presenter. Each injectMembers call takes a value from the
 * provider and writes it into the activity's present field. This has to happen before injectDagger
 * calls attachView on that field.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterThirdActivity_MembersInjector implements MembersInjector<RegisterThirdActivity> {
  private final Provider<RegisterPresent> presentProvider;

  public RegisterThirdActivity_MembersInjector(Provider<RegisterPresent> presentProvider) {  
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<RegisterThirdActivity> create(Provider<RegisterPresent> presentProvider) {
      return new RegisterThirdActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(RegisterThirdActivity instance) {
    // A null activity is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  /**
   * A static form of the same assignment for callers that hold only a provider. Unlike
   * injectMembers, it does no null check.
   */
  public static void injectPresent(RegisterThirdActivity instance, Provider<RegisterPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
