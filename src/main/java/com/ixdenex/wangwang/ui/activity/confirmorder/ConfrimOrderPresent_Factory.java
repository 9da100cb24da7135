/*
 * Builds a ConfrimOrderPresent for Dagger. get() constructs the presenter with the Context from
 * contextProvider, then runs the members injector so api and okHttpHelper are set before the
 * instance is returned.
 */
package com.ixdenex.wangwang.ui.activity.confirmorder;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConfrimOrderPresent_Factory implements Factory<ConfrimOrderPresent> {
  private final MembersInjector<ConfrimOrderPresent> confrimOrderPresentMembersInjector;

  private final Provider<Context> contextProvider;

  public ConfrimOrderPresent_Factory(
      MembersInjector<ConfrimOrderPresent> confrimOrderPresentMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // and fails on first use.
    assert confrimOrderPresentMembersInjector != null;
    this.confrimOrderPresentMembersInjector = confrimOrderPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfrimOrderPresent get() {
    // Each get() makes a new presenter. Construction comes before member injection, so the
    // injected fields are never available to the constructor.
    return MembersInjectors.injectMembers(
        confrimOrderPresentMembersInjector, new ConfrimOrderPresent(contextProvider.get()));
  }

  /**
   * Static entry point that wraps the constructor with the same two arguments.
   */
  public static Factory<ConfrimOrderPresent> create(
      MembersInjector<ConfrimOrderPresent> confrimOrderPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new ConfrimOrderPresent_Factory(confrimOrderPresentMembersInjector, contextProvider);
  }
}
