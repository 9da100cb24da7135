/*
 * Builds SmallPresenter instances. get() first constructs one with the context taken from the
 * context provider, then passes it through the members injector, so the presenter it returns
 * already has its injected fields set. Both dependencies are fixed when the factory is created and
 * are used again on every get() call.
 */
package com.ixdenex.wangwang.ui.activity.small;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SmallPresenter_Factory implements Factory<SmallPresenter> {
  private final MembersInjector<SmallPresenter> smallPresenterMembersInjector;
  private final Provider<Context> contextProvider;

  public SmallPresenter_Factory(
      MembersInjector<SmallPresenter> smallPresenterMembersInjector,
      Provider<Context> contextProvider) {
    assert smallPresenterMembersInjector != null;
    this.smallPresenterMembersInjector = smallPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SmallPresenter get() {
    // injectMembers returns the same instance it injected into, and get() returns that instance.
    return MembersInjectors.injectMembers(
        smallPresenterMembersInjector, new SmallPresenter(contextProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor but is typed as the Factory
   * interface.
   */
  public static Factory<SmallPresenter> create(
      MembersInjector<SmallPresenter> smallPresenterMembersInjector,
      Provider<Context> contextProvider) {
    return new SmallPresenter_Factory(smallPresenterMembersInjector, contextProvider);
  }
}
