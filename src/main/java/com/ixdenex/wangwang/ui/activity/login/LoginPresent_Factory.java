/*
 * Builds LoginPresent instances. get constructs one from the context provider, then runs the
 * members injector so that its api field is set before the caller receives it. Each get call
 * yields a new presenter.
 */
package com.ixdenex.wangwang.ui.activity.login;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresent_Factory implements Factory<LoginPresent> {
  private final MembersInjector<LoginPresent> loginPresentMembersInjector;
  private final Provider<Context> contextProvider;

  public LoginPresent_Factory(
      MembersInjector<LoginPresent> loginPresentMembersInjector,
      Provider<Context> contextProvider) {
    // Both dependencies must be non-null; the asserts check this only when assertions are enabled.
    assert loginPresentMembersInjector != null;
    this.loginPresentMembersInjector = loginPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginPresent get() {
    // Construction comes first because the injector fills fields on an object that already exists.
    return MembersInjectors.injectMembers(
        loginPresentMembersInjector, new LoginPresent(contextProvider.get()));
  }

  public static Factory<LoginPresent> create(
      MembersInjector<LoginPresent> loginPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new LoginPresent_Factory(loginPresentMembersInjector, contextProvider);
  }
}
