/*
 * Builds GatherPresent instances for injection: get() constructs one with a context from the
 * provider, then runs the members injector, which fills field-injected members such as api.
 */
package com.ixdenex.wangwang.ui.activity.setting.gather;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * @see GatherPresent
 */
public final class GatherPresent_Factory implements Factory<GatherPresent> {
  private final MembersInjector<GatherPresent> gatherPresentMembersInjector;
  private final Provider<Context> contextProvider;

  public GatherPresent_Factory(
      MembersInjector<GatherPresent> gatherPresentMembersInjector,
      Provider<Context> contextProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument surfaces
    // later, when get() is called.
    assert gatherPresentMembersInjector != null;
    this.gatherPresentMembersInjector = gatherPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GatherPresent get() {
    return MembersInjectors.injectMembers(
        gatherPresentMembersInjector, new GatherPresent(contextProvider.get()));
  }

  /**
   * Static entry point that wraps the same two dependencies in a new factory; each get() call on
   * it yields a fresh presenter.
   */
  public static Factory<GatherPresent> create(
      MembersInjector<GatherPresent> gatherPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new GatherPresent_Factory(gatherPresentMembersInjector, contextProvider);
  }
}
