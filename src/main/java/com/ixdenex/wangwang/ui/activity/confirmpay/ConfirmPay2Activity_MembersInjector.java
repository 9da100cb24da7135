/*
 * Supplies ConfirmPay2Activity's api field from a Dagger Provider, either through injectMembers()
 * or the static injectApi().
 */
package com.ixdenex.wangwang.ui.activity.confirmpay;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmPay2Activity_MembersInjector implements MembersInjector<ConfirmPay2Activity> {
  private final Provider<Api> apiProvider;

  public ConfirmPay2Activity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ConfirmPay2Activity> create(Provider<Api> apiProvider) {
    return new ConfirmPay2Activity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ConfirmPay2Activity instance) {
    // An explicit null check throws NullPointerException with a message, because the assert in the
    // constructor only runs when assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() is done on each injection, so whether instances are shared depends on the
    // provider's scope.
    instance.api = apiProvider.get();
  }

  public static void injectApi(ConfirmPay2Activity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
