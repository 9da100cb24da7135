/*
 * Sets the activity's presenter field from a provider after the activity already exists, because
 * Android creates activities itself.
 */
package com.ixdenex.wangwang.ui.activity.takeaway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TakeawayActivity_MembersInjector implements MembersInjector<TakeawayActivity> {
  private final Provider<TakeawayPresenter> presenterProvider;

  public TakeawayActivity_MembersInjector(Provider<TakeawayPresenter> presenterProvider) {
    // This is checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TakeawayActivity> create(
      Provider<TakeawayPresenter> presenterProvider) {
    return new TakeawayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TakeawayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every call. The static injectPresenter does the same but without the
    // explicit null check.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      TakeawayActivity instance, Provider<TakeawayPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
