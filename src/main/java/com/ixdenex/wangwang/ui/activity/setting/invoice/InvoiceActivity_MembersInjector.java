/*
 * Sets InvoiceActivity's present field from a Provider of InvoicePresent. injectMembers rejects a
 * null activity with a NullPointerException. The static injectPresent makes the same assignment
 * without that check.
 */
package com.ixdenex.wangwang.ui.activity.setting.invoice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceActivity_MembersInjector implements MembersInjector<InvoiceActivity> {
  private final Provider<InvoicePresent> presentProvider;

  public InvoiceActivity_MembersInjector(Provider<InvoicePresent> presentProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, at the
    // first injection.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<InvoiceActivity> create(Provider<InvoicePresent> presentProvider) {  
      return new InvoiceActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(InvoiceActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(InvoiceActivity instance, Provider<InvoicePresent> presentProvider) {  
    instance.present = presentProvider.get();
  }
}
