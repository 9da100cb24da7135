/*
 * Fills the api field of an existing RechargePresent from a Provider of Api, through injectMembers
 * on an instance or through the static injectApi.
 */
package com.ixdenex.wangwang.ui.activity.setting.recharge;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RechargePresent_MembersInjector implements MembersInjector<RechargePresent> {
  private final Provider<Api> apiProvider;

  public RechargePresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RechargePresent> create(Provider<Api> apiProvider) {
    return new RechargePresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RechargePresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether presenters share one Api depends on how that
    // provider is scoped.
    instance.api = apiProvider.get();
  }

  public static void injectApi(RechargePresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
