/*
 * Fills the api field of a RefundVoucherActivity from a Provider of Api, either through
 * injectMembers or through the static injectApi. Each call asks the provider again, so the
 * provider's scope decides whether the same Api comes back.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundVoucherActivity_MembersInjector
    implements MembersInjector<RefundVoucherActivity> {
  private final Provider<Api> apiProvider;

  public RefundVoucherActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RefundVoucherActivity> create(Provider<Api> apiProvider) {
    return new RefundVoucherActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RefundVoucherActivity instance) {
    // Only injectMembers rejects a null instance with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(RefundVoucherActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
