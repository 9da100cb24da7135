/*
 * Fills the api field of an existing TwoPresent from the held Provider, calling get() once per
 * injection and rejecting a null target.
 */
package com.ixdenex.wangwang.ui.fragment.twofragment;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwoPresent_MembersInjector implements MembersInjector<TwoPresent> {
  private final Provider<Api> apiProvider;

  public TwoPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<TwoPresent> create(Provider<Api> apiProvider) {
    return new TwoPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(TwoPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does not check instance for null.
   */
  public static void injectApi(TwoPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
