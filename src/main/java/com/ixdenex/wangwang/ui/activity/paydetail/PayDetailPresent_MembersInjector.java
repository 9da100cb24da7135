/*
 * Fills the presenter's api field from a provider. injectMembers throws NullPointerException for a
 * null presenter, while injectApi assigns without that check, and both ask the provider again on
 * every call.
 */
package com.ixdenex.wangwang.ui.activity.paydetail;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayDetailPresent_MembersInjector implements MembersInjector<PayDetailPresent> {
  private final Provider<Api> apiProvider;

  public PayDetailPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PayDetailPresent> create(Provider<Api> apiProvider) {
    return new PayDetailPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PayDetailPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This runs after construction, so the presenter's constructor cannot use api.
    instance.api = apiProvider.get();
  }

  public static void injectApi(PayDetailPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
