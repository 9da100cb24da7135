/*
 * Creates PaidPresent instances for Dagger. get builds one with a Context from mContextProvider,
 * then runs the members injector to set its api field before returning it. Each get returns a new
 * presenter.
 */
package com.ixdenex.wangwang.ui.fragment.paidorder;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PaidPresent_Factory implements Factory<PaidPresent> {
  private final MembersInjector<PaidPresent> paidPresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public PaidPresent_Factory(
      MembersInjector<PaidPresent> paidPresentMembersInjector, Provider<Context> mContextProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null argument is stored
    // and fails on the first get.
    assert paidPresentMembersInjector != null;
    this.paidPresentMembersInjector = paidPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public PaidPresent get() {
    return MembersInjectors.injectMembers(
        paidPresentMembersInjector, new PaidPresent(mContextProvider.get()));
  }

  public static Factory<PaidPresent> create(
      MembersInjector<PaidPresent> paidPresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new PaidPresent_Factory(paidPresentMembersInjector, mContextProvider);
  }
}
