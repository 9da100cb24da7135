/*
 * Builds presenters for injection. get creates a new presenter from the provided context, then
 * applies the members injector to fill its api field. No instance is cached here, so each get
 * returns a new presenter.
 */
package com.ixdenex.wangwang.ui.activity.takeaway;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TakeawayPresenter_Factory implements Factory<TakeawayPresenter> {
  private final MembersInjector<TakeawayPresenter> takeawayPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  public TakeawayPresenter_Factory(
      MembersInjector<TakeawayPresenter> takeawayPresenterMembersInjector,
      Provider<Context> contextProvider) {
    assert takeawayPresenterMembersInjector != null;
    this.takeawayPresenterMembersInjector = takeawayPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TakeawayPresenter get() {
    // Member injection runs after the constructor, so the constructor cannot use api.
    return MembersInjectors.injectMembers(
        takeawayPresenterMembersInjector, new TakeawayPresenter(contextProvider.get()));
  }

  public static Factory<TakeawayPresenter> create(
      MembersInjector<TakeawayPresenter> takeawayPresenterMembersInjector,
      Provider<Context> contextProvider) {
    return new TakeawayPresenter_Factory(takeawayPresenterMembersInjector, contextProvider);
  }
}
