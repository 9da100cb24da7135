/*
 * Supplies presenters to Dagger. get constructs a presenter with the context from contextProvider,
 * then runs the members injector to set its api field, and returns the injected instance. create
 * is a static shortcut to the constructor.
 */
package com.ixdenex.wangwang.ui.activity.takeawaydetail;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TakeawayDetailPresenter_Factory implements Factory<TakeawayDetailPresenter> {
  private final MembersInjector<TakeawayDetailPresenter> takeawayDetailPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  public TakeawayDetailPresenter_Factory(
      MembersInjector<TakeawayDetailPresenter> takeawayDetailPresenterMembersInjector,
      Provider<Context> contextProvider) {  
    assert takeawayDetailPresenterMembersInjector != null;
    this.takeawayDetailPresenterMembersInjector = takeawayDetailPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TakeawayDetailPresenter get() {  
    // Construction comes before field injection, so api is still null inside the presenter's
    // constructor and is set before get returns.
    return MembersInjectors.injectMembers(
        takeawayDetailPresenterMembersInjector, new TakeawayDetailPresenter(contextProvider.get()));
  }

  public static Factory<TakeawayDetailPresenter> create(
      MembersInjector<TakeawayDetailPresenter> takeawayDetailPresenterMembersInjector,
      Provider<Context> contextProvider) {  
    return new TakeawayDetailPresenter_Factory(takeawayDetailPresenterMembersInjector, contextProvider);
  }
}
