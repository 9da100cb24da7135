/*
 * Sets CashierHistoryActivity's historyPresent field from a Provider of CashierHistoryPresent, so
 * each injection takes whatever instance the provider returns.
 */
package com.ixdenex.wangwang.ui.activity.cashierhistory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashierHistoryActivity_MembersInjector implements MembersInjector<CashierHistoryActivity> {
  private final Provider<CashierHistoryPresent> historyPresentProvider;

  public CashierHistoryActivity_MembersInjector(Provider<CashierHistoryPresent> historyPresentProvider) {  
    assert historyPresentProvider != null;
    this.historyPresentProvider = historyPresentProvider;
  }

  public static MembersInjector<CashierHistoryActivity> create(Provider<CashierHistoryPresent> historyPresentProvider) {
    return new CashierHistoryActivity_MembersInjector(historyPresentProvider);
  }

  @Override
  public void injectMembers(CashierHistoryActivity instance) {
    if (instance == null) {
      // Injecting into a null activity fails at once with a NullPointerException.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.historyPresent = historyPresentProvider.get();
  }

  public static void injectHistoryPresent(CashierHistoryActivity instance, Provider<CashierHistoryPresent> historyPresentProvider) {
    // This static form performs no null check on instance.
    instance.historyPresent = historyPresentProvider.get();
  }
}
