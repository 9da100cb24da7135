/*
 * Dagger members injector for RechargeDetailPresent. It writes an Api from its provider into the
 * presenter's api field, which is the step the factory runs after construction.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargedetail;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeDetailPresent_MembersInjector
    implements MembersInjector<RechargeDetailPresent> {
  private final Provider<Api> apiProvider;

  public RechargeDetailPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RechargeDetailPresent> create(Provider<Api> apiProvider) {
    return new RechargeDetailPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RechargeDetailPresent instance) {
    // A null instance is rejected explicitly instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Static form taking its own provider. Unlike injectMembers, it has no null check on the
   * instance.
   */
  public static void injectApi(RechargeDetailPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
