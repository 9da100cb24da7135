/*
 * Builds a ConfirmPayPresent for the dependency graph. get creates it with the context from the
 * provider and then runs the members injector to set its Api field. Each get call constructs a new
 * presenter.
 */
package com.ixdenex.wangwang.ui.activity.confirmpay;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConfirmPayPresent_Factory implements Factory<ConfirmPayPresent> {
  private final MembersInjector<ConfirmPayPresent> confirmPayPresentMembersInjector;

  private final Provider<Context> contextProvider;

  public ConfirmPayPresent_Factory(
      MembersInjector<ConfirmPayPresent> confirmPayPresentMembersInjector,
      Provider<Context> contextProvider) {
    assert confirmPayPresentMembersInjector != null;
    this.confirmPayPresentMembersInjector = confirmPayPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfirmPayPresent get() {
    // The order matters: the constructor runs first and injection second, so api is still null
    // inside the constructor.
    return MembersInjectors.injectMembers(
        confirmPayPresentMembersInjector, new ConfirmPayPresent(contextProvider.get()));
  }

  public static Factory<ConfirmPayPresent> create(
      MembersInjector<ConfirmPayPresent> confirmPayPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new ConfirmPayPresent_Factory(confirmPayPresentMembersInjector, contextProvider);
  }
}
