/*
 * Sets the activity's present field through Dagger's MembersInjector interface. create wraps a
 * provider, and every injection fetches a value from that provider.
 */
package com.ixdenex.wangwang.ui.activity.call;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallActivity_MembersInjector implements MembersInjector<CallActivity> {
  private final Provider<CallPresent> presentProvider;

  public CallActivity_MembersInjector(Provider<CallPresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<CallActivity> create(Provider<CallPresent> presentProvider) {
    return new CallActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(CallActivity instance) {
    // A null activity is rejected with a NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does no null check on the instance.
   */
  public static void injectPresent(CallActivity instance, Provider<CallPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
