/*
 * Dagger members injector that fills RechargeWayPresent's api field from its Api provider. The
 * factory calls it after constructing the presenter.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargeway;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeWayPresent_MembersInjector implements MembersInjector<RechargeWayPresent> {
  private final Provider<Api> apiProvider;

  public RechargeWayPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RechargeWayPresent> create(Provider<Api> apiProvider) {
    return new RechargeWayPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RechargeWayPresent instance) {
    // A null instance throws an explicit NullPointerException with a message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Static helper with a caller-supplied provider. Unlike injectMembers, it has no null check.
   */
  public static void injectApi(RechargeWayPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
