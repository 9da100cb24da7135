/*
 * Sets the Api field of a ConfirmPayPresent from a provider, which is the step the factory runs on
 * each new presenter.
 */
package com.ixdenex.wangwang.ui.activity.confirmpay;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmPayPresent_MembersInjector implements MembersInjector<ConfirmPayPresent> {
  private final Provider<Api> apiProvider;

  public ConfirmPayPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ConfirmPayPresent> create(Provider<Api> apiProvider) {
    return new ConfirmPayPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ConfirmPayPresent instance) {
    // A null instance is rejected with an explicit exception; the static injectApi below skips
    // that check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(ConfirmPayPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
