/*
 * Fills the api field of a FenBiPayWayPresent with a value from the Api provider, either through
 * an injector built with create or through the static injectApi.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapayway;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injectable api field of a FenBiPayWayPresent from the provider given at construction.
 */
public final class FenBiPayWayPresent_MembersInjector implements MembersInjector<FenBiPayWayPresent> {
  private final Provider<Api> apiProvider;

  public FenBiPayWayPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FenBiPayWayPresent> create(Provider<Api> apiProvider) {
    return new FenBiPayWayPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(FenBiPayWayPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether presenters share one Api depends on how the
    // provider is scoped.
    instance.api = apiProvider.get();
  }

  /**
   * Takes the provider per call instead of the one stored at construction.
   */
  public static void injectApi(FenBiPayWayPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
