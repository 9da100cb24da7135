/*
 * Assigns the activity's presenter field from a provider, through either the instance method or
 * the static helper.
 */
package com.ixdenex.wangwang.ui.activity.takeawaysearch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TakeawaySearchActivity_MembersInjector implements MembersInjector<TakeawaySearchActivity> {
  private final Provider<TakeawaySearchPresenter> presenterProvider;

  public TakeawaySearchActivity_MembersInjector(Provider<TakeawaySearchPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TakeawaySearchActivity> create(Provider<TakeawaySearchPresenter> presenterProvider) {
    return new TakeawaySearchActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TakeawaySearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether the presenter is shared depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does no explicit null check on instance.
   */
  public static void injectPresenter(TakeawaySearchActivity instance,
      Provider<TakeawaySearchPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
