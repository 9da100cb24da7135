/*
 * Builds OrderPresent instances: each get() constructs a new presenter with a context from the
 * provider, then runs the members injector, which sets the injected apiCache field. Field
 * injection therefore happens after the constructor, so the constructor cannot use apiCache. Both
 * dependencies are asserted non-null, which is checked only when assertions are enabled.
 */
package com.ixdenex.wangwang.ui.activity.order;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderPresent_Factory implements Factory<OrderPresent> {
  private final MembersInjector<OrderPresent> orderPresentMembersInjector;
  private final Provider<Context> contextProvider;

  public OrderPresent_Factory(
      MembersInjector<OrderPresent> orderPresentMembersInjector,
      Provider<Context> contextProvider) {
    assert orderPresentMembersInjector != null;
    this.orderPresentMembersInjector = orderPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrderPresent get() {
    return MembersInjectors.injectMembers(
        orderPresentMembersInjector, new OrderPresent(contextProvider.get()));
  }

  public static Factory<OrderPresent> create(
      MembersInjector<OrderPresent> orderPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new OrderPresent_Factory(orderPresentMembersInjector, contextProvider);
  }
}
