package com.ixdenex.wangwang.ui.activity.cashierhistory;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CashierHistoryPresent's api field from a Provider of Api.
 */
public final class CashierHistoryPresent_MembersInjector implements MembersInjector<CashierHistoryPresent> {
  private final Provider<Api> apiProvider;

  public CashierHistoryPresent_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CashierHistoryPresent> create(Provider<Api> apiProvider) {
    return new CashierHistoryPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CashierHistoryPresent instance) {
    if (instance == null) {
      // Injecting into a null presenter fails at once with a NullPointerException.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(CashierHistoryPresent instance, Provider<Api> apiProvider) {
    // This static form performs no null check on instance.
    instance.api = apiProvider.get();
  }
}
