/*
 * Fills the dialog's api field from a Provider, either through injectMembers on an instance or
 * through the static injectApi.
 */
package com.ixdenex.wangwang.dialog;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectOrderPrintDialog_MembersInjector implements MembersInjector<SelectOrderPrintDialog> {
  private final Provider<Api> apiProvider;

  public SelectOrderPrintDialog_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SelectOrderPrintDialog> create(Provider<Api> apiProvider) {
    return new SelectOrderPrintDialog_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SelectOrderPrintDialog instance) {
    // A null instance is rejected with NullPointerException before the provider is asked;
    // injectApi performs no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new get() from the provider, so how long an Api instance is shared is
    // decided by the provider.
    instance.api = apiProvider.get();
  }

  public static void injectApi(SelectOrderPrintDialog instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
