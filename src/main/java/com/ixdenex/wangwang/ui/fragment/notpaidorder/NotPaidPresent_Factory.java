/*
 * Builds a NotPaidPresent with a Context from a provider, then fills its field-injected api.
 */
package com.ixdenex.wangwang.ui.fragment.notpaidorder;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NotPaidPresent_Factory implements Factory<NotPaidPresent> {
  private final MembersInjector<NotPaidPresent> notPaidPresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public NotPaidPresent_Factory(
      MembersInjector<NotPaidPresent> notPaidPresentMembersInjector,
      Provider<Context> mContextProvider) {  
    assert notPaidPresentMembersInjector != null;
    this.notPaidPresentMembersInjector = notPaidPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public NotPaidPresent get() {  
    // The constructor runs before field injection, so api is still null inside the NotPaidPresent
    // constructor.
    return MembersInjectors.injectMembers(
        notPaidPresentMembersInjector, new NotPaidPresent(mContextProvider.get()));
  }

  public static Factory<NotPaidPresent> create(
      MembersInjector<NotPaidPresent> notPaidPresentMembersInjector,
      Provider<Context> mContextProvider) {  
      return new NotPaidPresent_Factory(notPaidPresentMembersInjector, mContextProvider);
  }
}
