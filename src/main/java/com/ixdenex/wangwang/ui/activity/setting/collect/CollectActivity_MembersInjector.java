/*
 * Fills CollectActivity's api field from a Provider of Api. create wraps a provider in a new
 * injector. injectMembers rejects a null activity and takes a value from the provider on each
 * call. The static injectApi performs the same assignment without the null check.
 */
package com.ixdenex.wangwang.ui.activity.setting.collect;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectActivity_MembersInjector implements MembersInjector<CollectActivity> {
  private final Provider<Api> apiProvider;

  public CollectActivity_MembersInjector(Provider<Api> apiProvider) {
    // A Java assert runs only when assertions are enabled, so a null provider can pass here and
    // fail later at get().
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CollectActivity> create(Provider<Api> apiProvider) {
    return new CollectActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CollectActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(CollectActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
