package com.ixdenex.wangwang.ui.activity.cashierhistory;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a CashierHistoryPresent from the provided Context and then fills its injected fields
 * through the members injector.
 */
public final class CashierHistoryPresent_Factory implements Factory<CashierHistoryPresent> {
  private final MembersInjector<CashierHistoryPresent> cashierHistoryPresentMembersInjector;
  private final Provider<Context> mContextProvider;

  public CashierHistoryPresent_Factory(MembersInjector<CashierHistoryPresent> cashierHistoryPresentMembersInjector, Provider<Context> mContextProvider) {  
    assert cashierHistoryPresentMembersInjector != null;
    this.cashierHistoryPresentMembersInjector = cashierHistoryPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public CashierHistoryPresent get() {  
    // The constructor runs before the members injector sets api, so the constructor must not use
    // api.
    return MembersInjectors.injectMembers(cashierHistoryPresentMembersInjector, new CashierHistoryPresent(mContextProvider.get()));
  }

  /**
   * Wraps the members injector and the Context provider in a new factory; nothing is created until
   * get is called.
   */
  public static Factory<CashierHistoryPresent> create(MembersInjector<CashierHistoryPresent> cashierHistoryPresentMembersInjector, Provider<Context> mContextProvider) {  
      return new CashierHistoryPresent_Factory(cashierHistoryPresentMembersInjector, mContextProvider);
  }
}
