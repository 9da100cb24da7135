/*
 * Builds a new InvoicePresent on each get() call. The context comes from its provider into the
 * constructor, and the members injector then sets the api field on the finished object. create is
 * a static shorthand for the constructor.
 */
package com.ixdenex.wangwang.ui.activity.setting.invoice;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InvoicePresent_Factory implements Factory<InvoicePresent> {
  private final MembersInjector<InvoicePresent> invoicePresentMembersInjector;
  private final Provider<Context> mContextProvider;

  public InvoicePresent_Factory(
      MembersInjector<InvoicePresent> invoicePresentMembersInjector,
      Provider<Context> mContextProvider) {  
    // Active only when Java assertions are enabled.
    assert invoicePresentMembersInjector != null;
    this.invoicePresentMembersInjector = invoicePresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public InvoicePresent get() {  
    // Returns the same instance the injector has just filled, so callers never see it before api
    // is set.
    return MembersInjectors.injectMembers(
        invoicePresentMembersInjector, new InvoicePresent(mContextProvider.get()));
  }

  public static Factory<InvoicePresent> create(
      MembersInjector<InvoicePresent> invoicePresentMembersInjector,
      Provider<Context> mContextProvider) {  
    return new InvoicePresent_Factory(invoicePresentMembersInjector, mContextProvider);
  }
}
