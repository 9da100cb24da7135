/*
 * Sets CallPresent's api field through Dagger's MembersInjector interface. create wraps a
 * provider, and each injection asks that provider for an Api.
 */
package com.ixdenex.wangwang.ui.activity.call;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallPresent_MembersInjector implements MembersInjector<CallPresent> {
  private final Provider<Api> apiProvider;

  public CallPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CallPresent> create(Provider<Api> apiProvider) {
    return new CallPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CallPresent instance) {
    // A null presenter is rejected with a NullPointerException before api is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * This static form sets the field directly with no null check on the instance.
   */
  public static void injectApi(CallPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
