/*
 * Supplies ChargeRegularFragment with its presenter. injectMembers and the static
 * injectChargeRegularPresenter each take one instance from the provider and store it in
 * chargeRegularPresenter.
 */
package com.ixdenex.wangwang.ui.fragment.chargeregular;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeRegularFragment_MembersInjector
    implements MembersInjector<ChargeRegularFragment> {
  private final Provider<ChargeRegularPresenter> chargeRegularPresenterProvider;

  public ChargeRegularFragment_MembersInjector(
      Provider<ChargeRegularPresenter> chargeRegularPresenterProvider) {
    // The provider check is an assert, so it only runs when assertions are enabled; a null
    // instance in injectMembers always throws.
    assert chargeRegularPresenterProvider != null;
    this.chargeRegularPresenterProvider = chargeRegularPresenterProvider;
  }

  public static MembersInjector<ChargeRegularFragment> create(
      Provider<ChargeRegularPresenter> chargeRegularPresenterProvider) {
    return new ChargeRegularFragment_MembersInjector(chargeRegularPresenterProvider);
  }

  @Override
  public void injectMembers(ChargeRegularFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances repeat depends on the provider.
    instance.chargeRegularPresenter = chargeRegularPresenterProvider.get();
  }

  public static void injectChargeRegularPresenter(
      ChargeRegularFragment instance,
      Provider<ChargeRegularPresenter> chargeRegularPresenterProvider) {
    instance.chargeRegularPresenter = chargeRegularPresenterProvider.get();
  }
}
