/*
 * Fills the api field of an already constructed OnePresent. It asks its Provider for an Api on
 * every injection.
 */
package com.ixdenex.wangwang.ui.fragment.onefragment;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnePresent_MembersInjector implements MembersInjector<OnePresent> {
  private final Provider<Api> apiProvider;

  public OnePresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<OnePresent> create(Provider<Api> apiProvider) {
    return new OnePresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(OnePresent instance) {
    // A null instance is rejected here with NullPointerException; the static injectApi has no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(OnePresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
