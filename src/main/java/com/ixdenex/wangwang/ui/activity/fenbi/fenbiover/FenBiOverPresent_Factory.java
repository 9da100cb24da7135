/*
 * Builds a FenBiOverPresent for Dagger. It constructs the presenter with the activity context,
 * then lets FenBiOverPresent_MembersInjector fill its api field. The factory itself keeps no
 * cache.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.fenbiover;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FenBiOverPresent_Factory implements Factory<FenBiOverPresent> {
  private final MembersInjector<FenBiOverPresent> fenBiOverPresentMembersInjector;
  private final Provider<Context> contextProvider;

  public FenBiOverPresent_Factory(
      MembersInjector<FenBiOverPresent> fenBiOverPresentMembersInjector,
      Provider<Context> contextProvider) {
    assert fenBiOverPresentMembersInjector != null;
    this.fenBiOverPresentMembersInjector = fenBiOverPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FenBiOverPresent get() {
    // Each call creates a new presenter and injects it. api is set only after construction, so the
    // constructor must not use it.
    return MembersInjectors.injectMembers(
        fenBiOverPresentMembersInjector, new FenBiOverPresent(contextProvider.get()));
  }

  public static Factory<FenBiOverPresent> create(
      MembersInjector<FenBiOverPresent> fenBiOverPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new FenBiOverPresent_Factory(fenBiOverPresentMembersInjector, contextProvider);
  }
}
