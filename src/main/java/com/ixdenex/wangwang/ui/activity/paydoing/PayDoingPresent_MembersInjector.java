/*
 * Fills a PayDoingPresent's api field from a Provider<Api>. injectMembers rejects a null instance
 * with a NullPointerException, while the static injectApi assigns the field with no check.
 */
package com.ixdenex.wangwang.ui.activity.paydoing;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayDoingPresent_MembersInjector implements MembersInjector<PayDoingPresent> {
  private final Provider<Api> apiProvider;

  public PayDoingPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PayDoingPresent> create(Provider<Api> apiProvider) {
    return new PayDoingPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PayDoingPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether that yields a shared Api depends on the
    // provider's scope.
    instance.api = apiProvider.get();
  }

  public static void injectApi(PayDoingPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
