/*
 * Supplies PayDoingActivity's presenter field. Each injectMembers call takes a value from the
 * provider and writes it into payDoingPresent, which the activity's injectDagger needs before it
 * calls attachView.
 */
package com.ixdenex.wangwang.ui.activity.paydoing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayDoingActivity_MembersInjector implements MembersInjector<PayDoingActivity> {
  private final Provider<PayDoingPresent> payDoingPresentProvider;

  public PayDoingActivity_MembersInjector(Provider<PayDoingPresent> payDoingPresentProvider) {
    // An assert only checks when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert payDoingPresentProvider != null;
    this.payDoingPresentProvider = payDoingPresentProvider;
  }

  public static MembersInjector<PayDoingActivity> create(
      Provider<PayDoingPresent> payDoingPresentProvider) {
    return new PayDoingActivity_MembersInjector(payDoingPresentProvider);
  }

  @Override
  public void injectMembers(PayDoingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.payDoingPresent = payDoingPresentProvider.get();
  }

  /**
   * Static form of the same assignment, for callers that hold their own provider.
   */
  public static void injectPayDoingPresent(
      PayDoingActivity instance, Provider<PayDoingPresent> payDoingPresentProvider) {
    instance.payDoingPresent = payDoingPresentProvider.get();
  }
}
