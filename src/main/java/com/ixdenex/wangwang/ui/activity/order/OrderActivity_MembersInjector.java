/*
 * Sets the presenter field of an OrderActivity from a provider, which is asked again on each call.
 * injectMembers rejects a null activity, while the static injectPresent has no such check.
 */
package com.ixdenex.wangwang.ui.activity.order;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderActivity_MembersInjector implements MembersInjector<OrderActivity> {
  private final Provider<OrderPresent> presentProvider;

  public OrderActivity_MembersInjector(Provider<OrderPresent> presentProvider) {
    // The assert is checked only when assertions are enabled.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<OrderActivity> create(Provider<OrderPresent> presentProvider) {
    return new OrderActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(OrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(OrderActivity instance, Provider<OrderPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
