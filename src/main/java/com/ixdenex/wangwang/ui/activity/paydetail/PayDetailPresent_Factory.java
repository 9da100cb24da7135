/*
 * Creates a new PayDetailPresent on each get call. It builds the presenter with a Context from the
 * provider, then runs the members injector on it so the api field is set before the instance is
 * returned. Both dependencies must be non-null, which assertions check only when they are enabled.
 */
package com.ixdenex.wangwang.ui.activity.paydetail;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PayDetailPresent_Factory implements Factory<PayDetailPresent> {
  private final MembersInjector<PayDetailPresent> payDetailPresentMembersInjector;

  private final Provider<Context> contextProvider;

  public PayDetailPresent_Factory(
      MembersInjector<PayDetailPresent> payDetailPresentMembersInjector,
      Provider<Context> contextProvider) {
    assert payDetailPresentMembersInjector != null;
    this.payDetailPresentMembersInjector = payDetailPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PayDetailPresent get() {
    // The constructor runs first and field injection second, which is why api is unset during
    // construction.
    return MembersInjectors.injectMembers(
        payDetailPresentMembersInjector, new PayDetailPresent(contextProvider.get()));
  }

  public static Factory<PayDetailPresent> create(
      MembersInjector<PayDetailPresent> payDetailPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new PayDetailPresent_Factory(payDetailPresentMembersInjector, contextProvider);
  }
}
