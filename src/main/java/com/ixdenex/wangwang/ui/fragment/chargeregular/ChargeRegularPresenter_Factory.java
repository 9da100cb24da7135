/*
 * Dagger factory that builds a ChargeRegularPresenter in two steps: it constructs the presenter
 * with the Context from its provider, then passes the new instance to the members injector so the
 * api field is filled. Each get() call yields a new presenter.
 */
package com.ixdenex.wangwang.ui.fragment.chargeregular;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChargeRegularPresenter_Factory implements Factory<ChargeRegularPresenter> {
  private final MembersInjector<ChargeRegularPresenter> chargeRegularPresenterMembersInjector;

  private final Provider<Context> mContextProvider;

  public ChargeRegularPresenter_Factory(
      MembersInjector<ChargeRegularPresenter> chargeRegularPresenterMembersInjector,
      Provider<Context> mContextProvider) {
    // Assertions run only when enabled at runtime; otherwise null arguments are stored without
    // complaint.
    assert chargeRegularPresenterMembersInjector != null;
    this.chargeRegularPresenterMembersInjector = chargeRegularPresenterMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ChargeRegularPresenter get() {
    return MembersInjectors.injectMembers(
        chargeRegularPresenterMembersInjector, new ChargeRegularPresenter(mContextProvider.get()));
  }

  public static Factory<ChargeRegularPresenter> create(
      MembersInjector<ChargeRegularPresenter> chargeRegularPresenterMembersInjector,
      Provider<Context> mContextProvider) {
    return new ChargeRegularPresenter_Factory(
        chargeRegularPresenterMembersInjector, mContextProvider);
  }
}
