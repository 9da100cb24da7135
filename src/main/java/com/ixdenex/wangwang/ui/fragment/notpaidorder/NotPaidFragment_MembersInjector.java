/*
 * Sets the fragment's present field from a Provider of NotPaidPresent.
 */
package com.ixdenex.wangwang.ui.fragment.notpaidorder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotPaidFragment_MembersInjector implements MembersInjector<NotPaidFragment> {
  private final Provider<NotPaidPresent> presentProvider;

  public NotPaidFragment_MembersInjector(Provider<NotPaidPresent> presentProvider) {  
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<NotPaidFragment> create(Provider<NotPaidPresent> presentProvider) {  
      return new NotPaidFragment_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(NotPaidFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  /**
   * Static form of the same assignment, with no null check on the instance.
   */
  public static void injectPresent(
      NotPaidFragment instance, Provider<NotPaidPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
