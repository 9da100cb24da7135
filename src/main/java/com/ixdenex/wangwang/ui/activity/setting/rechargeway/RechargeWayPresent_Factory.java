/*
 * Dagger factory for RechargeWayPresent. Each get call constructs a new presenter from the Context
 * provider, then lets the members injector set its api field before returning it. create is a
 * static shorthand for the constructor.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargeway;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RechargeWayPresent_Factory implements Factory<RechargeWayPresent> {
  private final MembersInjector<RechargeWayPresent> rechargeWayPresentMembersInjector;
  private final Provider<Context> mContextProvider;

  public RechargeWayPresent_Factory(
      MembersInjector<RechargeWayPresent> rechargeWayPresentMembersInjector,
      Provider<Context> mContextProvider) {
    // These checks fire only when assertions are enabled. Otherwise a null provider is stored and
    // fails later in get.
    assert rechargeWayPresentMembersInjector != null;
    this.rechargeWayPresentMembersInjector = rechargeWayPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public RechargeWayPresent get() {
    // Field injection needs an existing object, so construction comes first, and the injected
    // instance is what get returns.
    return MembersInjectors.injectMembers(
        rechargeWayPresentMembersInjector, new RechargeWayPresent(mContextProvider.get()));
  }

  public static Factory<RechargeWayPresent> create(
      MembersInjector<RechargeWayPresent> rechargeWayPresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new RechargeWayPresent_Factory(rechargeWayPresentMembersInjector, mContextProvider);
  }
}
