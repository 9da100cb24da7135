/*
 * Sets DiscountActivity.discountPresent from a Provider, so each injection takes whatever instance
 * the provider returns.
 */
package com.ixdenex.wangwang.ui.activity.discount;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscountActivity_MembersInjector implements MembersInjector<DiscountActivity> {
  private final Provider<DiscountPresent> discountPresentProvider;

  public DiscountActivity_MembersInjector(Provider<DiscountPresent> discountPresentProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider fails later, on
    // the first get().
    assert discountPresentProvider != null;
    this.discountPresentProvider = discountPresentProvider;
  }

  public static MembersInjector<DiscountActivity> create(
      Provider<DiscountPresent> discountPresentProvider) {
    return new DiscountActivity_MembersInjector(discountPresentProvider);
  }

  @Override
  public void injectMembers(DiscountActivity instance) {
    // A null activity fails fast with a clear message, rather than on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.discountPresent = discountPresentProvider.get();
  }

  /**
   * Static variant with no null check on the activity; a null instance throws on the field write.
   */
  public static void injectDiscountPresent(
      DiscountActivity instance, Provider<DiscountPresent> discountPresentProvider) {
    instance.discountPresent = discountPresentProvider.get();
  }
}
