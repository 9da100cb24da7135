/*
 * Builds a ConsumercouponPresent on each get call. It constructs the presenter with the context
 * from the provider and then hands it to the members injector, which fills in the Api field.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConsumercouponPresent_Factory implements Factory<ConsumercouponPresent> {
  private final MembersInjector<ConsumercouponPresent> consumercouponPresentMembersInjector;

  private final Provider<Context> contextProvider;

  public ConsumercouponPresent_Factory(
      MembersInjector<ConsumercouponPresent> consumercouponPresentMembersInjector,
      Provider<Context> contextProvider) {
    assert consumercouponPresentMembersInjector != null;
    this.consumercouponPresentMembersInjector = consumercouponPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConsumercouponPresent get() {
    // Construction comes first and injection second, so the presenter's api field is still null
    // while its constructor runs.
    return MembersInjectors.injectMembers(
        consumercouponPresentMembersInjector, new ConsumercouponPresent(contextProvider.get()));
  }

  public static Factory<ConsumercouponPresent> create(
      MembersInjector<ConsumercouponPresent> consumercouponPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new ConsumercouponPresent_Factory(
        consumercouponPresentMembersInjector, contextProvider);
  }
}
