/*
 * Fills the api field of an already built PaidPresent from the Provider given at construction,
 * calling get() on that provider once per injection.
 */
package com.ixdenex.wangwang.ui.fragment.paidorder;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaidPresent_MembersInjector implements MembersInjector<PaidPresent> {
  private final Provider<Api> apiProvider;

  public PaidPresent_MembersInjector(Provider<Api> apiProvider) {
    // A Java assert is checked only when assertions are enabled, so with them off a null provider
    // is stored and the later get() throws NullPointerException.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PaidPresent> create(Provider<Api> apiProvider) {
    return new PaidPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PaidPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * This static form has no null check on instance, so a null target throws from the field write
   * instead of with the message above.
   */
  public static void injectApi(PaidPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
