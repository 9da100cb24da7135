/*
 * Builds AaPayPresent in two steps: the constructor receives the activity Context from its
 * Provider, and then the members injector fills the api field.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapay;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AaPayPresent_Factory implements Factory<AaPayPresent> {
  private final MembersInjector<AaPayPresent> aaPayPresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public AaPayPresent_Factory(
      MembersInjector<AaPayPresent> aaPayPresentMembersInjector, 
      Provider<Context> mContextProvider) {  
    // Null providers are caught only when assertions are enabled.
    assert aaPayPresentMembersInjector != null;
    this.aaPayPresentMembersInjector = aaPayPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public AaPayPresent get() {  
    // Each get call produces a separate AaPayPresent. An instance returned here already has api
    // set, so setFenBiPay can run once a view is attached.
    return MembersInjectors.injectMembers(aaPayPresentMembersInjector, new AaPayPresent(mContextProvider.get()));
  }

  public static Factory<AaPayPresent> create(
      MembersInjector<AaPayPresent> aaPayPresentMembersInjector, 
      Provider<Context> mContextProvider) {  
      return new AaPayPresent_Factory(aaPayPresentMembersInjector, mContextProvider);
  }
}
