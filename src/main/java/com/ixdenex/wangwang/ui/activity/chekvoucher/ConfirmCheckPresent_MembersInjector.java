/*
 * Fills the api field of a ConfirmCheckPresent from a Provider<Api> each time members are
 * injected. create only wraps the provider, and injectApi makes the same assignment for a given
 * instance and provider, without the null check.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmCheckPresent_MembersInjector
    implements MembersInjector<ConfirmCheckPresent> {
  private final Provider<Api> apiProvider;

  public ConfirmCheckPresent_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ConfirmCheckPresent> create(Provider<Api> apiProvider) {  
    return new ConfirmCheckPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ConfirmCheckPresent instance) {  
    // A null instance is rejected with an explicit NullPointerException instead of failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every injection, so any sharing of one Api depends on how the provider
    // is scoped.
    instance.api = apiProvider.get();
  }

  public static void injectApi(
      ConfirmCheckPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
