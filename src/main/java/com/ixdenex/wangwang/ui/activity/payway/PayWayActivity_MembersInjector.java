/*
 * Sets PayWayActivity's payWayPresent field from a provider, once per activity instance.
 * injectMembers rejects a null instance with a NullPointerException, while the static
 * injectPayWayPresent assigns directly. Each call asks the provider again, so the activity may
 * receive a new presenter or a shared one, depending on how the provider is scoped.
 */
package com.ixdenex.wangwang.ui.activity.payway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayWayActivity_MembersInjector implements MembersInjector<PayWayActivity> {
  private final Provider<PayWayPresent> payWayPresentProvider;

  public PayWayActivity_MembersInjector(Provider<PayWayPresent> payWayPresentProvider) {
    assert payWayPresentProvider != null;
    this.payWayPresentProvider = payWayPresentProvider;
  }

  public static MembersInjector<PayWayActivity> create(Provider<PayWayPresent> payWayPresentProvider) {
    return new PayWayActivity_MembersInjector(payWayPresentProvider);
  }

  @Override
  public void injectMembers(PayWayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.payWayPresent = payWayPresentProvider.get();
  }

  public static void injectPayWayPresent(
      PayWayActivity instance, Provider<PayWayPresent> payWayPresentProvider) {
    instance.payWayPresent = payWayPresentProvider.get();
  }
}
