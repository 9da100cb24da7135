/*
 * Fills PayCashierPresent's api field from an Api provider after the presenter has been
 * constructed. injectMembers throws NullPointerException for a null instance, while the static
 * injectApi skips that check.
 */
package com.ixdenex.wangwang.ui.activity.paycashier;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCashierPresent_MembersInjector implements MembersInjector<PayCashierPresent> {
  private final Provider<Api> apiProvider;

  public PayCashierPresent_MembersInjector(Provider<Api> apiProvider) {  
      assert apiProvider != null;
      this.apiProvider = apiProvider;
  }

  public static MembersInjector<PayCashierPresent> create(Provider<Api> apiProvider) {  
      return new PayCashierPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PayCashierPresent instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the provider's scope decides whether presenters share
    // one Api.
    instance.api = apiProvider.get();
  }

  public static void injectApi(PayCashierPresent instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }
}
