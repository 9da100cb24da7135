/*
 * Sets the present field of a PaidFragment to the PaidPresent its Provider returns on each
 * injection.
 */
package com.ixdenex.wangwang.ui.fragment.paidorder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaidFragment_MembersInjector implements MembersInjector<PaidFragment> {
  private final Provider<PaidPresent> presentProvider;

  public PaidFragment_MembersInjector(Provider<PaidPresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<PaidFragment> create(Provider<PaidPresent> presentProvider) {
    return new PaidFragment_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(PaidFragment instance) {
    // A null instance is rejected with NullPointerException; the static injectPresent has no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This replaces any presenter already in the field, so attachView must be called on the
    // injected one, as initDagger does.
    instance.present = presentProvider.get();
  }

  public static void injectPresent(PaidFragment instance, Provider<PaidPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
