/*
 * Dagger factory for RechargeDetailPresent. get builds a new presenter from the Context provider's
 * value, then runs the members injector to fill its api field and returns that same instance. Each
 * get call constructs a new presenter.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargedetail;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RechargeDetailPresent_Factory implements Factory<RechargeDetailPresent> {
  private final MembersInjector<RechargeDetailPresent> rechargeDetailPresentMembersInjector;
  private final Provider<Context> mContextProvider;

  public RechargeDetailPresent_Factory(
      MembersInjector<RechargeDetailPresent> rechargeDetailPresentMembersInjector,
      Provider<Context> mContextProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider passes here and
    // fails later in get.
    assert rechargeDetailPresentMembersInjector != null;
    this.rechargeDetailPresentMembersInjector = rechargeDetailPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public RechargeDetailPresent get() {
    // The presenter is constructed first because the injector writes into an existing instance.
    // MembersInjectors.injectMembers returns that instance after injection.
    return MembersInjectors.injectMembers(
        rechargeDetailPresentMembersInjector, new RechargeDetailPresent(mContextProvider.get()));
  }

  public static Factory<RechargeDetailPresent> create(
      MembersInjector<RechargeDetailPresent> rechargeDetailPresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new RechargeDetailPresent_Factory(rechargeDetailPresentMembersInjector, mContextProvider);
  }
}
