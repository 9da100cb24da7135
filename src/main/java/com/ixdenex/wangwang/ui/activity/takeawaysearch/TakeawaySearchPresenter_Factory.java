/*
 * Builds a new presenter on each get: it constructs one with the context from its provider, then
 * runs the members injector to fill the api field.
 */
package com.ixdenex.wangwang.ui.activity.takeawaysearch;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TakeawaySearchPresenter_Factory implements Factory<TakeawaySearchPresenter> {
  private final MembersInjector<TakeawaySearchPresenter> takeawaySearchPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  public TakeawaySearchPresenter_Factory(
      MembersInjector<TakeawaySearchPresenter> takeawaySearchPresenterMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts check only when assertions are enabled.
    assert takeawaySearchPresenterMembersInjector != null;
    this.takeawaySearchPresenterMembersInjector = takeawaySearchPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TakeawaySearchPresenter get() {
    // The order matters: the constructor runs first and field injection second, so api cannot be
    // used in the constructor.
    return MembersInjectors.injectMembers(
        takeawaySearchPresenterMembersInjector, new TakeawaySearchPresenter(contextProvider.get()));
  }

  /**
   * Only wraps the constructor, keeping the same argument order.
   */
  public static Factory<TakeawaySearchPresenter> create(
      MembersInjector<TakeawaySearchPresenter> takeawaySearchPresenterMembersInjector,
      Provider<Context> contextProvider) {
    return new TakeawaySearchPresenter_Factory(
        takeawaySearchPresenterMembersInjector, contextProvider);
  }
}
