/*
 * Fills CheckResultPresent's Api field from a provider with one get() per call; injectMembers
 * throws NullPointerException on a null presenter, and the static injectApi does the same
 * assignment without that check.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckResultPresent_MembersInjector implements MembersInjector<CheckResultPresent> {
  private final Provider<Api> apiProvider;

  public CheckResultPresent_MembersInjector(Provider<Api> apiProvider) {
    // Only enforced when Java assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CheckResultPresent> create(Provider<Api> apiProvider) {
    return new CheckResultPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CheckResultPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(CheckResultPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
