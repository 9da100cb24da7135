/*
 * Dagger factory that builds a VariousPresent from a provided Context and then runs the members
 * injector to set its api field. Each get builds a new instance.
 */
package com.ixdenex.wangwang.ui.activity.various;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VariousPresent_Factory implements Factory<VariousPresent> {
  private final MembersInjector<VariousPresent> variousPresentMembersInjector;

  private final Provider<Context> contextProvider;

  public VariousPresent_Factory(
      MembersInjector<VariousPresent> variousPresentMembersInjector,
      Provider<Context> contextProvider) {
    assert variousPresentMembersInjector != null;
    this.variousPresentMembersInjector = variousPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public VariousPresent get() {
    // Construction happens first and injection second, so api is only usable after this returns.
    return MembersInjectors.injectMembers(
        variousPresentMembersInjector, new VariousPresent(contextProvider.get()));
  }

  /**
   * Static entry point used to wire this factory with its two providers.
   */
  public static Factory<VariousPresent> create(
      MembersInjector<VariousPresent> variousPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new VariousPresent_Factory(variousPresentMembersInjector, contextProvider);
  }
}
