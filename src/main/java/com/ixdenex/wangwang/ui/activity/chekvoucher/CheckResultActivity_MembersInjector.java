/*
 * Assigns CheckResultActivity's presenter from a provider, taking one get() result per call;
 * injectMembers rejects a null activity with NullPointerException, while the static injectMPresent
 * skips that check.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckResultActivity_MembersInjector implements MembersInjector<CheckResultActivity> {
  private final Provider<CheckResultPresent> mPresentProvider;

  public CheckResultActivity_MembersInjector(Provider<CheckResultPresent> mPresentProvider) {
    // The assert checks the provider only when Java assertions are enabled; otherwise a null
    // provider fails later, on the first injection.
    assert mPresentProvider != null;
    this.mPresentProvider = mPresentProvider;
  }

  public static MembersInjector<CheckResultActivity> create(
      Provider<CheckResultPresent> mPresentProvider) {
    return new CheckResultActivity_MembersInjector(mPresentProvider);
  }

  @Override
  public void injectMembers(CheckResultActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresent = mPresentProvider.get();
  }

  public static void injectMPresent(
      CheckResultActivity instance, Provider<CheckResultPresent> mPresentProvider) {
    instance.mPresent = mPresentProvider.get();
  }
}
