/*
 * Dagger factory for the reset-password presenter: get builds an instance from the Context
 * provider, then runs the members injector to fill its Api field.
 */
package com.ixdenex.wangwang.ui.activity.setting.resetpassword;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ResetPasswordPresent_Factory implements Factory<ResetPasswordPresent> {
  private final MembersInjector<ResetPasswordPresent> resetPasswordPresentMembersInjector;
  private final Provider<Context> mContextProvider;

  public ResetPasswordPresent_Factory(
      MembersInjector<ResetPasswordPresent> resetPasswordPresentMembersInjector,
      Provider<Context> mContextProvider) {
    assert resetPasswordPresentMembersInjector != null;
    this.resetPasswordPresentMembersInjector = resetPasswordPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ResetPasswordPresent get() {
    // The constructor needs only the Context; the Api field is set afterwards by the injector.
    return MembersInjectors.injectMembers(
        resetPasswordPresentMembersInjector, new ResetPasswordPresent(mContextProvider.get()));
  }

  /**
   * Static entry point that wraps the same two dependencies.
   */
  public static Factory<ResetPasswordPresent> create(
      MembersInjector<ResetPasswordPresent> resetPasswordPresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new ResetPasswordPresent_Factory(resetPasswordPresentMembersInjector, mContextProvider);
  }
}
