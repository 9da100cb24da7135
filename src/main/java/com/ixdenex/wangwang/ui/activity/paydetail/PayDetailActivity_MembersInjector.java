/*
 * Sets the activity's present field from a Provider, so each injection gets whatever instance the
 * provider returns at that moment. injectMembers rejects a null activity with a
 * NullPointerException, and injectPresent makes the same assignment without that check.
 */
package com.ixdenex.wangwang.ui.activity.paydetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayDetailActivity_MembersInjector implements MembersInjector<PayDetailActivity> {
  private final Provider<PayDetailPresent> presentProvider;

  public PayDetailActivity_MembersInjector(Provider<PayDetailPresent> presentProvider) {
    // The provider must be non-null, which is checked only when assertions are enabled.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<PayDetailActivity> create(
      Provider<PayDetailPresent> presentProvider) {
    return new PayDetailActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(PayDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(
      PayDetailActivity instance, Provider<PayDetailPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
