/*
 * Supplies PayDoingPresent instances: get() calls the constructor with a context from the
 * provider, then passes the new object to the members injector to set api. Both providers are
 * consulted on every get().
 */
package com.ixdenex.wangwang.ui.activity.paydoing;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PayDoingPresent_Factory implements Factory<PayDoingPresent> {
  private final MembersInjector<PayDoingPresent> payDoingPresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public PayDoingPresent_Factory(
      MembersInjector<PayDoingPresent> payDoingPresentMembersInjector,
      Provider<Context> mContextProvider) {
    // Plain assert, checked only when assertions are enabled; otherwise a null shows up only at
    // the first get().
    assert payDoingPresentMembersInjector != null;
    this.payDoingPresentMembersInjector = payDoingPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public PayDoingPresent get() {
    return MembersInjectors.injectMembers(
        payDoingPresentMembersInjector, new PayDoingPresent(mContextProvider.get()));
  }

  public static Factory<PayDoingPresent> create(
      MembersInjector<PayDoingPresent> payDoingPresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new PayDoingPresent_Factory(payDoingPresentMembersInjector, mContextProvider);
  }
}
