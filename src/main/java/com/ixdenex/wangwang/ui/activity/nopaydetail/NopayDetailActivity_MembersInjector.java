/*
 * Sets the activity's present field from a Provider of NopayDetailPresent. This is how the @Inject
 * field used in injectDagger gets its value.
 */
package com.ixdenex.wangwang.ui.activity.nopaydetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NopayDetailActivity_MembersInjector implements MembersInjector<NopayDetailActivity> {
  private final Provider<NopayDetailPresent> presentProvider;

  public NopayDetailActivity_MembersInjector(Provider<NopayDetailPresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<NopayDetailActivity> create(Provider<NopayDetailPresent> presentProvider) {
    return new NopayDetailActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(NopayDetailActivity instance) {
    // A null activity is rejected before any Provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  /**
   * Static form of the same assignment, with no null check on the instance.
   */
  public static void injectPresent(NopayDetailActivity instance, Provider<NopayDetailPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
