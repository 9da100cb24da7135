/*
 * Fills NopayDetailPresent's @Inject api field from a Provider of Api. NopayDetailPresent_Factory
 * applies it right after the constructor.
 */
package com.ixdenex.wangwang.ui.activity.nopaydetail;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NopayDetailPresent_MembersInjector
    implements MembersInjector<NopayDetailPresent> {
  private final Provider<Api> apiProvider;

  public NopayDetailPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<NopayDetailPresent> create(Provider<Api> apiProvider) {
    return new NopayDetailPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(NopayDetailPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the Api the presenter later uses in authVerify to call clearMoneyAuth.
    instance.api = apiProvider.get();
  }

  public static void injectApi(NopayDetailPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
