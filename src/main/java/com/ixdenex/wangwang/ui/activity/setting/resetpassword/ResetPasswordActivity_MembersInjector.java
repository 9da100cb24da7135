/*
 * Dagger MembersInjector for the reset-password activity: it fills the activity's presenter field
 * from a Provider, either through injectMembers or through the static injectPresent helper.
 */
package com.ixdenex.wangwang.ui.activity.setting.resetpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<ResetPasswordPresent> presentProvider;

  public ResetPasswordActivity_MembersInjector(Provider<ResetPasswordPresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<ResetPasswordPresent> presentProvider) {
    return new ResetPasswordActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() is made on every call, so whether instances are shared depends on the
    // Provider's scope.
    instance.present = presentProvider.get();
  }

  /**
   * Skips the null check that injectMembers performs.
   */
  public static void injectPresent(
      ResetPasswordActivity instance, Provider<ResetPasswordPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
