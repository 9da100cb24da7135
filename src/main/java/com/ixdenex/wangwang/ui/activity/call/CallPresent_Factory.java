/*
 * Makes a CallPresent from a context supplied by its provider, then runs the members injector so
 * api is set before the instance is returned. Each get call builds a new presenter.
 */
package com.ixdenex.wangwang.ui.activity.call;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CallPresent_Factory implements Factory<CallPresent> {
  private final MembersInjector<CallPresent> callPresentMembersInjector;

  private final Provider<Context> contextProvider;

  public CallPresent_Factory(
      MembersInjector<CallPresent> callPresentMembersInjector, Provider<Context> contextProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored
    // without complaint.
    assert callPresentMembersInjector != null;
    this.callPresentMembersInjector = callPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CallPresent get() {
    // The constructor gets the context first; field injection then adds api to the finished
    // object.
    return MembersInjectors.injectMembers(
        callPresentMembersInjector, new CallPresent(contextProvider.get()));
  }

  public static Factory<CallPresent> create(
      MembersInjector<CallPresent> callPresentMembersInjector, Provider<Context> contextProvider) {
    return new CallPresent_Factory(callPresentMembersInjector, contextProvider);
  }
}
