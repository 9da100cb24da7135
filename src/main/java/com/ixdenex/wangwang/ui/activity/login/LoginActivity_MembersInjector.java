/*
 * Supplies a LoginActivity with its presenter: the constructor or create keeps a provider, and
 * injectMembers or the static injectPresent takes one LoginPresent from it and puts it in the
 * activity's present field.
 */
package com.ixdenex.wangwang.ui.activity.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresent> presentProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresent> presentProvider) {
    return new LoginActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity fails at once with a NullPointerException; injectPresent has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(LoginActivity instance, Provider<LoginPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
