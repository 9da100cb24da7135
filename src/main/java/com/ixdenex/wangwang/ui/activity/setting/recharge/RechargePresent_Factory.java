/*
 * Builds RechargePresent instances: get constructs one with a Context from the provider, then runs
 * the members injector on it to fill its fields. Each get call yields a new instance; create is a
 * static shortcut for the constructor.
 */
package com.ixdenex.wangwang.ui.activity.setting.recharge;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RechargePresent_Factory implements Factory<RechargePresent> {
  private final MembersInjector<RechargePresent> rechargePresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public RechargePresent_Factory(
      MembersInjector<RechargePresent> rechargePresentMembersInjector,
      Provider<Context> mContextProvider) {
    assert rechargePresentMembersInjector != null;
    this.rechargePresentMembersInjector = rechargePresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public RechargePresent get() {
    // Constructor injection runs first and field injection second, so api is still null inside the
    // RechargePresent constructor.
    return MembersInjectors.injectMembers(
        rechargePresentMembersInjector, new RechargePresent(mContextProvider.get()));
  }

  public static Factory<RechargePresent> create(
      MembersInjector<RechargePresent> rechargePresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new RechargePresent_Factory(rechargePresentMembersInjector, mContextProvider);
  }
}
