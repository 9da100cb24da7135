/*
 * Sets the present field of a RechargeActivity from a Provider, either through injectMembers on a
 * held provider or through the static injectPresent.
 */
package com.ixdenex.wangwang.ui.activity.setting.recharge;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RechargeActivity_MembersInjector implements MembersInjector<RechargeActivity> {
  private final Provider<RechargePresent> presentProvider;

  public RechargeActivity_MembersInjector(Provider<RechargePresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<RechargeActivity> create(Provider<RechargePresent> presentProvider) {
    return new RechargeActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(RechargeActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether activities share one presenter depends on
    // how that provider is scoped.
    instance.present = presentProvider.get();
  }

  public static void injectPresent(RechargeActivity instance, Provider<RechargePresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
