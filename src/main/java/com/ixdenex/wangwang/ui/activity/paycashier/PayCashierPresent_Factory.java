/*
 * Builds a PayCashierPresent for Dagger in two steps: it first constructs the presenter with a
 * Context from mContextProvider, then runs the given members injector over it. Each get call
 * returns a new instance.
 */
package com.ixdenex.wangwang.ui.activity.paycashier;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PayCashierPresent_Factory implements Factory<PayCashierPresent> {
  private final MembersInjector<PayCashierPresent> payCashierPresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public PayCashierPresent_Factory(MembersInjector<PayCashierPresent> payCashierPresentMembersInjector, Provider<Context> mContextProvider) {  
      assert payCashierPresentMembersInjector != null;
      this.payCashierPresentMembersInjector = payCashierPresentMembersInjector;
      assert mContextProvider != null;
      this.mContextProvider = mContextProvider;
  }

  @Override
  public PayCashierPresent get() {  
    // Order matters: the presenter must exist before its fields can be injected, so api is usable
    // only once get has returned.
    return MembersInjectors.injectMembers(payCashierPresentMembersInjector, new PayCashierPresent(mContextProvider.get()));
  }

  public static Factory<PayCashierPresent> create(MembersInjector<PayCashierPresent> payCashierPresentMembersInjector, Provider<Context> mContextProvider) {  
      return new PayCashierPresent_Factory(payCashierPresentMembersInjector, mContextProvider);
  }
}
