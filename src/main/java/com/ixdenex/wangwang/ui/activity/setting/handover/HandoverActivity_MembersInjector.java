/*
 * Sets the present field of a HandoverActivity from a Provider of HandoverPresent, asking the
 * provider on each call. injectMembers rejects a null activity, while the static injectPresent
 * assigns without that check.
 */
package com.ixdenex.wangwang.ui.activity.setting.handover;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HandoverActivity_MembersInjector
    implements MembersInjector<HandoverActivity> {
  private final Provider<HandoverPresent> presentProvider;

  public HandoverActivity_MembersInjector(Provider<HandoverPresent> presentProvider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider fails later, at
    // the get call.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<HandoverActivity> create(Provider<HandoverPresent> presentProvider) {
      return new HandoverActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(HandoverActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(HandoverActivity instance, Provider<HandoverPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
