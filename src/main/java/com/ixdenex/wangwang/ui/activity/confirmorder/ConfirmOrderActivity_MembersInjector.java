/*
 * Dagger members injector that sets ConfirmOrderActivity's present field from a Provider, calling
 * get() once per injection. injectMembers throws NullPointerException for a null activity, while
 * the static injectPresent sets the field without that check.
 */
package com.ixdenex.wangwang.ui.activity.confirmorder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmOrderActivity_MembersInjector
    implements MembersInjector<ConfirmOrderActivity> {
  private final Provider<ConfrimOrderPresent> presentProvider;

  public ConfirmOrderActivity_MembersInjector(Provider<ConfrimOrderPresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<ConfirmOrderActivity> create(
      Provider<ConfrimOrderPresent> presentProvider) {
    return new ConfirmOrderActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(ConfirmOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(
      ConfirmOrderActivity instance, Provider<ConfrimOrderPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
