/*
 * Fills the Api field of a ConsumercouponPresent from a provider. This is the step the factory
 * runs after creating each presenter.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsumercouponPresent_MembersInjector
    implements MembersInjector<ConsumercouponPresent> {
  private final Provider<Api> apiProvider;

  public ConsumercouponPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ConsumercouponPresent> create(Provider<Api> apiProvider) {
    return new ConsumercouponPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ConsumercouponPresent instance) {
    // A null instance gets an explicit exception; the static injectApi skips this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(ConsumercouponPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
