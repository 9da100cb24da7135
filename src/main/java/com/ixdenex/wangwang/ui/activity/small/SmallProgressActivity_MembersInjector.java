/*
 * Sets the presenter field of a SmallProgressActivity from a provider, so the activity gets its
 * SmallPresenter by field injection rather than through its constructor. injectMembers throws a
 * NullPointerException for a null activity. The static injectPresenter writes the field directly,
 * without that check.
 */
package com.ixdenex.wangwang.ui.activity.small;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmallProgressActivity_MembersInjector implements MembersInjector<SmallProgressActivity> {
  private final Provider<SmallPresenter> presenterProvider;

  public SmallProgressActivity_MembersInjector(Provider<SmallPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmallProgressActivity> create(
      Provider<SmallPresenter> presenterProvider) {
    return new SmallProgressActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmallProgressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter that was assigned before, and asks the provider again on each call.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SmallProgressActivity instance, Provider<SmallPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
