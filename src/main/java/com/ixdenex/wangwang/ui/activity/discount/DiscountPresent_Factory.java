/*
 * Builds a DiscountPresent from a Context provider, then passes it through a members injector, so
 * the Api field is already set when get() returns it.
 */
package com.ixdenex.wangwang.ui.activity.discount;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DiscountPresent_Factory implements Factory<DiscountPresent> {
  private final MembersInjector<DiscountPresent> discountPresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public DiscountPresent_Factory(
      MembersInjector<DiscountPresent> discountPresentMembersInjector,
      Provider<Context> mContextProvider) {
    // The asserts only run when assertions are enabled; a null argument otherwise fails on the
    // first get().
    assert discountPresentMembersInjector != null;
    this.discountPresentMembersInjector = discountPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public DiscountPresent get() {
    // The constructor takes only the Context; api is filled in afterwards by the members injector,
    // and the injected instance is returned.
    return MembersInjectors.injectMembers(
        discountPresentMembersInjector, new DiscountPresent(mContextProvider.get()));
  }

  public static Factory<DiscountPresent> create(
      MembersInjector<DiscountPresent> discountPresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new DiscountPresent_Factory(discountPresentMembersInjector, mContextProvider);
  }
}
