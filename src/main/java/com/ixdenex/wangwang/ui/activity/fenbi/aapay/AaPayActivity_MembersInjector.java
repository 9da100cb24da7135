/*
 * Sets AaPayActivity's present field from a Provider, fetching a value from the Provider on each
 * injection.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AaPayActivity_MembersInjector implements MembersInjector<AaPayActivity> {
  private final Provider<AaPayPresent> presentProvider;

  public AaPayActivity_MembersInjector(Provider<AaPayPresent> presentProvider) {  
    // This check runs only when Java assertions are enabled.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<AaPayActivity> create(Provider<AaPayPresent> presentProvider) {  
      return new AaPayActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(AaPayActivity instance) {  
    // The instance method rejects null with NullPointerException, while the static injectPresent
    // makes the same assignment without that check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(AaPayActivity instance, Provider<AaPayPresent> presentProvider) {  
    instance.present = presentProvider.get();
  }
}
