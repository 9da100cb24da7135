/*
 * Sets the presenter field of an EvaluateActivity from a provider, which is asked again on each
 * call. injectMembers rejects a null activity, while the static injectPresent has no such check.
 */
package com.ixdenex.wangwang.ui.activity.order;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaluateActivity_MembersInjector implements MembersInjector<EvaluateActivity> {
  private final Provider<OrderPresent> presentProvider;

  public EvaluateActivity_MembersInjector(Provider<OrderPresent> presentProvider) {
    // The assert is checked only when assertions are enabled.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<EvaluateActivity> create(Provider<OrderPresent> presentProvider) {
    return new EvaluateActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(EvaluateActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(EvaluateActivity instance, Provider<OrderPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
