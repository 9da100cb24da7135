/*
 * Builds OnePresent instances for Dagger. get constructs a presenter with a Context from the
 * provider, then runs the members injector to fill its api field before returning it. Each get
 * call makes a new presenter.
 */
package com.ixdenex.wangwang.ui.fragment.onefragment;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OnePresent_Factory implements Factory<OnePresent> {
  private final MembersInjector<OnePresent> onePresentMembersInjector;

  private final Provider<Context> contextProvider;

  public OnePresent_Factory(
      MembersInjector<OnePresent> onePresentMembersInjector, Provider<Context> contextProvider) {
    // These asserts check only when Java assertions are enabled. With them off, a null argument is
    // stored and fails at the first get.
    assert onePresentMembersInjector != null;
    this.onePresentMembersInjector = onePresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public OnePresent get() {
    return MembersInjectors.injectMembers(
        onePresentMembersInjector, new OnePresent(contextProvider.get()));
  }

  public static Factory<OnePresent> create(
      MembersInjector<OnePresent> onePresentMembersInjector, Provider<Context> contextProvider) {
    return new OnePresent_Factory(onePresentMembersInjector, contextProvider);
  }
}
