/*
 * Dagger members injector for DeskActivity that copies a DeskPresenter from the given provider
 * into the activity's presenter field.
 */
package com.ixdenex.wangwang.ui.activity.deskActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeskActivity_MembersInjector implements MembersInjector<DeskActivity> {
  private final Provider<DeskPresenter> presenterProvider;

  public DeskActivity_MembersInjector(Provider<DeskPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeskActivity> create(Provider<DeskPresenter> presenterProvider) {
    return new DeskActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeskActivity instance) {
    // injectMembers rejects a null activity, while the static injectPresenter does no null check;
    // both call the provider on every injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      DeskActivity instance, Provider<DeskPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
