/*
 * Fills AaPayPresent's api field from a Provider, fetching a value on each call.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapay;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AaPayPresent_MembersInjector implements MembersInjector<AaPayPresent> {
  private final Provider<Api> apiProvider;

  public AaPayPresent_MembersInjector(Provider<Api> apiProvider) {  
    // This check is active only when Java assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AaPayPresent> create(Provider<Api> apiProvider) {  
      return new AaPayPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AaPayPresent instance) {  
    // The instance method throws NullPointerException for a null target, while the static
    // injectApi makes the same assignment with no check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(AaPayPresent instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }
}
