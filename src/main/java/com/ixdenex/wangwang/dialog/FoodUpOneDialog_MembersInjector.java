/*
 * Gives a FoodUpOneDialog its Api field, taking a value from the Provider on every injection.
 * injectMembers throws NullPointerException for a null target. The static injectApi assigns
 * directly instead, so it fails only when it dereferences the null target.
 */
package com.ixdenex.wangwang.dialog;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodUpOneDialog_MembersInjector implements MembersInjector<FoodUpOneDialog> {
  private final Provider<Api> apiProvider;

  public FoodUpOneDialog_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FoodUpOneDialog> create(Provider<Api> apiProvider) {
    return new FoodUpOneDialog_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(FoodUpOneDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(FoodUpOneDialog instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
