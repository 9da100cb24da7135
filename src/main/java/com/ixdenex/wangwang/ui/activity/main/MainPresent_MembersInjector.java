/*
 * Fills MainPresent's api field with a value taken from the provider each time a presenter is
 * injected.
 */
package com.ixdenex.wangwang.ui.activity.main;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresent_MembersInjector implements MembersInjector<MainPresent> {
  private final Provider<Api> apiProvider;

  public MainPresent_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<MainPresent> create(Provider<Api> apiProvider) {
      return new MainPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(MainPresent instance) {
    // A null presenter is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * A static form of the same assignment, without the null check.
   */
  public static void injectApi(MainPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
