/*
 * Builds ConfirmCheckPresent instances on each get call. The constructor receives the context from
 * its provider, and the member injector then sets the api field, so a presenter from here has both
 * before it is returned.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConfirmCheckPresent_Factory implements Factory<ConfirmCheckPresent> {
  private final MembersInjector<ConfirmCheckPresent> confirmCheckPresentMembersInjector;
  private final Provider<Context> mContextProvider;

  public ConfirmCheckPresent_Factory(
      MembersInjector<ConfirmCheckPresent> confirmCheckPresentMembersInjector,
      Provider<Context> mContextProvider) {  
    assert confirmCheckPresentMembersInjector != null;
    this.confirmCheckPresentMembersInjector = confirmCheckPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ConfirmCheckPresent get() {  
    // Order matters: the object has to exist before the member injector can write its api field.
    return MembersInjectors.injectMembers(
        confirmCheckPresentMembersInjector, new ConfirmCheckPresent(mContextProvider.get()));
  }

  /**
   * create only wraps the given injector and provider; no presenter is built until get is called.
   */
  public static Factory<ConfirmCheckPresent> create(
      MembersInjector<ConfirmCheckPresent> confirmCheckPresentMembersInjector,
      Provider<Context> mContextProvider) {  
    return new ConfirmCheckPresent_Factory(confirmCheckPresentMembersInjector, mContextProvider);
  }
}
