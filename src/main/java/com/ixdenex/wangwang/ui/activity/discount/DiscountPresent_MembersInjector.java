/*
 * Fills DiscountPresent.api from a Provider; the constructor does not set it, so it stays null
 * until this runs.
 */
package com.ixdenex.wangwang.ui.activity.discount;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscountPresent_MembersInjector implements MembersInjector<DiscountPresent> {
  private final Provider<Api> apiProvider;

  public DiscountPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<DiscountPresent> create(Provider<Api> apiProvider) {
    return new DiscountPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(DiscountPresent instance) {
    // A null presenter fails fast with a clear message, rather than on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Static variant with no null check; a null instance throws on the field write.
   */
  public static void injectApi(DiscountPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
