/*
 * Sets the presenter field of a ConsumercouponActivity from a provider. This has to happen before
 * the activity's injectDagger calls attachView on mPresent, or that call finds a null field.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsumercouponActivity_MembersInjector
    implements MembersInjector<ConsumercouponActivity> {
  private final Provider<ConsumercouponPresent> mPresentProvider;

  public ConsumercouponActivity_MembersInjector(
      Provider<ConsumercouponPresent> mPresentProvider) {
    assert mPresentProvider != null;
    this.mPresentProvider = mPresentProvider;
  }

  public static MembersInjector<ConsumercouponActivity> create(
      Provider<ConsumercouponPresent> mPresentProvider) {
    return new ConsumercouponActivity_MembersInjector(mPresentProvider);
  }

  @Override
  public void injectMembers(ConsumercouponActivity instance) {
    // A null instance fails fast here; injectMPresent below does no such check and calls get each
    // time it is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresent = mPresentProvider.get();
  }

  public static void injectMPresent(
      ConsumercouponActivity instance, Provider<ConsumercouponPresent> mPresentProvider) {
    instance.mPresent = mPresentProvider.get();
  }
}
