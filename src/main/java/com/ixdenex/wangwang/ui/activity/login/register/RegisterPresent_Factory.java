/*
 * Builds RegisterPresent for Dagger. get() constructs the presenter with the context from
 * contextProvider, then runs the members injector to fill the api field. The presenter is
 * therefore complete when get returns.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegisterPresent_Factory implements Factory<RegisterPresent> {
  private final MembersInjector<RegisterPresent> registerPresentMembersInjector;

  private final Provider<Context> contextProvider;

  public RegisterPresent_Factory(
      MembersInjector<RegisterPresent> registerPresentMembersInjector,
      Provider<Context> contextProvider) {
    assert registerPresentMembersInjector != null;
    this.registerPresentMembersInjector = registerPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RegisterPresent get() {
    // The constructor runs first and field injection second, so api is set before the instance is
    // handed out.
    return MembersInjectors.injectMembers(
        registerPresentMembersInjector, new RegisterPresent(contextProvider.get()));
  }

  /**
   * Static entry point that wires the two providers into a new factory.
   */
  public static Factory<RegisterPresent> create(
      MembersInjector<RegisterPresent> registerPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new RegisterPresent_Factory(registerPresentMembersInjector, contextProvider);
  }
}
