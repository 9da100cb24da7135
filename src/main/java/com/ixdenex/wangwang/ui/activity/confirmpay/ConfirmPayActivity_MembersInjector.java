/*
 * Fills the two injected fields of a ConfirmPayActivity, its presenter and its Api, from providers
 * given at construction. Each call to injectMembers calls get on both providers, so whether the
 * same objects come back each time depends on the providers.
 */
package com.ixdenex.wangwang.ui.activity.confirmpay;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmPayActivity_MembersInjector
    implements MembersInjector<ConfirmPayActivity> {
  private final Provider<ConfirmPayPresent> presentProvider;

  private final Provider<Api> apiProvider;

  public ConfirmPayActivity_MembersInjector(
      Provider<ConfirmPayPresent> presentProvider, Provider<Api> apiProvider) {
    // Both providers must be non-null. The asserts only fire when assertions are enabled;
    // otherwise a null provider fails later, at injection time.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ConfirmPayActivity> create(
      Provider<ConfirmPayPresent> presentProvider, Provider<Api> apiProvider) {
    return new ConfirmPayActivity_MembersInjector(presentProvider, apiProvider);
  }

  @Override
  public void injectMembers(ConfirmPayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
    instance.api = apiProvider.get();
  }

  /**
   * These static helpers each set one field and, unlike injectMembers, do not check the instance
   * for null.
   */
  public static void injectPresent(
      ConfirmPayActivity instance, Provider<ConfirmPayPresent> presentProvider) {
    instance.present = presentProvider.get();
  }

  public static void injectApi(ConfirmPayActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
