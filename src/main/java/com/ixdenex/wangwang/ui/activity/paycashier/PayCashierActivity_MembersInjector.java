/*
 * Dagger calls this from the activity's injectDagger, before the presenter is attached, to fill
 * payCashierPresent from a PayCashierPresent provider. injectMembers rejects a null activity with
 * NullPointerException, while the static injectPayCashierPresent assigns the field without that
 * check.
 */
package com.ixdenex.wangwang.ui.activity.paycashier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCashierActivity_MembersInjector implements MembersInjector<PayCashierActivity> {
  private final Provider<PayCashierPresent> payCashierPresentProvider;

  public PayCashierActivity_MembersInjector(Provider<PayCashierPresent> payCashierPresentProvider) {  
      assert payCashierPresentProvider != null;
      this.payCashierPresentProvider = payCashierPresentProvider;
  }

  public static MembersInjector<PayCashierActivity> create(Provider<PayCashierPresent> payCashierPresentProvider) {  
      return new PayCashierActivity_MembersInjector(payCashierPresentProvider);
  }

  @Override
  public void injectMembers(PayCashierActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider anew, so whether activities share a presenter depends on the
    // provider's scope.
    instance.payCashierPresent = payCashierPresentProvider.get();
  }

  public static void injectPayCashierPresent(PayCashierActivity instance, Provider<PayCashierPresent> payCashierPresentProvider) {  
    instance.payCashierPresent = payCashierPresentProvider.get();
  }
}
