/*
 * Sets RegisterSecondActivity's present field from a Provider<RegisterPresent>; Dagger's component
 * calls injectMembers when the activity injects itself. injectMembers rejects a null activity with
 * NullPointerException. The static injectPresent skips that check.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterSecondActivity_MembersInjector
    implements MembersInjector<RegisterSecondActivity> {
  private final Provider<RegisterPresent> presentProvider;

  public RegisterSecondActivity_MembersInjector(Provider<RegisterPresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<RegisterSecondActivity> create(
      Provider<RegisterPresent> presentProvider) {
    return new RegisterSecondActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(RegisterSecondActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each activity gets its own presenter depends on the provider's scope.
    instance.present = presentProvider.get();
  }

  public static void injectPresent(
      RegisterSecondActivity instance, Provider<RegisterPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
