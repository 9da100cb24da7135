/*
 * Builds MainPresent instances. get constructs a presenter from the context provider's value, then
 * runs it through the members injector to fill its injected fields before returning it. The
 * constructor's non-null checks on both dependencies apply only when Java assertions are enabled.
 */
package com.ixdenex.wangwang.ui.activity.main;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresent_Factory implements Factory<MainPresent> {
  private final MembersInjector<MainPresent> mainPresentMembersInjector;
  private final Provider<Context> contextProvider;

  public MainPresent_Factory(
      MembersInjector<MainPresent> mainPresentMembersInjector, Provider<Context> contextProvider) {  
    assert mainPresentMembersInjector != null;
    this.mainPresentMembersInjector = mainPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainPresent get() {  
    // Construction comes first and field injection second, so MainPresent's constructor cannot use
    // its injected fields yet.
    return MembersInjectors.injectMembers(
        mainPresentMembersInjector,
        new MainPresent(
            contextProvider.get()
    ));
  }

  public static Factory<MainPresent> create(
      MembersInjector<MainPresent> mainPresentMembersInjector, Provider<Context> contextProvider) {
      return new MainPresent_Factory(mainPresentMembersInjector, contextProvider
    );
  }
}
