/*
 * Dagger members injector for RechargeDetailActivity. It holds a Provider for the presenter, and
 * each injectMembers call asks that Provider for an instance and writes it into the activity's
 * present field.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargedetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeDetailActivity_MembersInjector
    implements MembersInjector<RechargeDetailActivity> {
  private final Provider<RechargeDetailPresent> presentProvider;

  public RechargeDetailActivity_MembersInjector(Provider<RechargeDetailPresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<RechargeDetailActivity> create(
      Provider<RechargeDetailPresent> presentProvider) {
    return new RechargeDetailActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(RechargeDetailActivity instance) {
    // A null instance is rejected with an explicit NullPointerException and a message, rather than
    // failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  /**
   * Static variant for callers that hold their own Provider. Unlike injectMembers, it has no null
   * check on the instance.
   */
  public static void injectPresent(
      RechargeDetailActivity instance, Provider<RechargeDetailPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
