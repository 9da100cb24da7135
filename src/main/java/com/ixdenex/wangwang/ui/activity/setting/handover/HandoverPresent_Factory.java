/*
 * Builds a new HandoverPresent on each get. The constructor receives a Context from the provider,
 * and then the members injector fills the remaining fields, such as api. create simply wraps the
 * two dependencies, and both are required.
 */
package com.ixdenex.wangwang.ui.activity.setting.handover;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HandoverPresent_Factory implements Factory<HandoverPresent> {
  private final MembersInjector<HandoverPresent> handoverPresentMembersInjector;

  private final Provider<Context> contextProvider;

  public HandoverPresent_Factory(
      MembersInjector<HandoverPresent> handoverPresentMembersInjector,
      Provider<Context> contextProvider) {
    assert handoverPresentMembersInjector != null;
    this.handoverPresentMembersInjector = handoverPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public HandoverPresent get() {
    // The presenter is constructed first because the injected fields can only be set on an
    // existing instance.
    return MembersInjectors.injectMembers(
        handoverPresentMembersInjector, new HandoverPresent(contextProvider.get()));
  }

  public static Factory<HandoverPresent> create(
      MembersInjector<HandoverPresent> handoverPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new HandoverPresent_Factory(handoverPresentMembersInjector, contextProvider);
  }
}
