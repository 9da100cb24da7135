/*
 * Gives a FoodUpDialog its Api by taking one value from the Provider on each injection. create
 * wraps a provider in a new injector. injectMembers rejects a null target, while the static
 * injectApi assigns the field without that check.
 */
package com.ixdenex.wangwang.dialog;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodUpDialog_MembersInjector implements MembersInjector<FoodUpDialog> {
  private final Provider<Api> apiProvider;

  public FoodUpDialog_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FoodUpDialog> create(Provider<Api> apiProvider) {
    return new FoodUpDialog_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(FoodUpDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(FoodUpDialog instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
