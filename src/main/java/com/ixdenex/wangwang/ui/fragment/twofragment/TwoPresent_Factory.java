/*
 * Builds a new TwoPresent on every get(). The constructor receives the context from
 * contextProvider, the members injector then fills the api field, and the injected instance is
 * returned.
 */
package com.ixdenex.wangwang.ui.fragment.twofragment;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TwoPresent_Factory implements Factory<TwoPresent> {
  private final MembersInjector<TwoPresent> twoPresentMembersInjector;
  private final Provider<Context> contextProvider;

  public TwoPresent_Factory(
      MembersInjector<TwoPresent> twoPresentMembersInjector, Provider<Context> contextProvider) {
    assert twoPresentMembersInjector != null;
    this.twoPresentMembersInjector = twoPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TwoPresent get() {
    // Construction comes first because field injection needs an existing instance, so api stays
    // unset until the injector runs.
    return MembersInjectors.injectMembers(
        twoPresentMembersInjector, new TwoPresent(contextProvider.get()));
  }

  public static Factory<TwoPresent> create(
      MembersInjector<TwoPresent> twoPresentMembersInjector, Provider<Context> contextProvider) {
    return new TwoPresent_Factory(twoPresentMembersInjector, contextProvider);
  }
}
