/*
 * Dagger factory for DeskPresenter: each get builds a new presenter from the context provider's
 * value, then runs the members injector to set its api field, so the presenter is complete only
 * once get returns. The constructor requires both dependencies, checked by assert when assertions
 * are enabled.
 */
package com.ixdenex.wangwang.ui.activity.deskActivity;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeskPresenter_Factory implements Factory<DeskPresenter> {
  private final MembersInjector<DeskPresenter> deskPresenterMembersInjector;

  private final Provider<Context> mContextProvider;

  public DeskPresenter_Factory(
      MembersInjector<DeskPresenter> deskPresenterMembersInjector,
      Provider<Context> mContextProvider) {
    assert deskPresenterMembersInjector != null;
    this.deskPresenterMembersInjector = deskPresenterMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public DeskPresenter get() {
    return MembersInjectors.injectMembers(
        deskPresenterMembersInjector, new DeskPresenter(mContextProvider.get()));
  }

  public static Factory<DeskPresenter> create(
      MembersInjector<DeskPresenter> deskPresenterMembersInjector,
      Provider<Context> mContextProvider) {
    return new DeskPresenter_Factory(deskPresenterMembersInjector, mContextProvider);
  }
}
