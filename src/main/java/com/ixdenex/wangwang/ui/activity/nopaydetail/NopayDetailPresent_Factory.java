/*
 * Creates NopayDetailPresent for injection. It calls the constructor with the Context from the
 * Provider, then passes the new object through the members injector to set its @Inject fields.
 */
package com.ixdenex.wangwang.ui.activity.nopaydetail;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NopayDetailPresent_Factory implements Factory<NopayDetailPresent> {
  private final MembersInjector<NopayDetailPresent> nopayDetailPresentMembersInjector;

  private final Provider<Context> contextProvider;

  public NopayDetailPresent_Factory(
      MembersInjector<NopayDetailPresent> nopayDetailPresentMembersInjector,
      Provider<Context> contextProvider) {
    assert nopayDetailPresentMembersInjector != null;
    this.nopayDetailPresentMembersInjector = nopayDetailPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NopayDetailPresent get() {
    // Each call builds a new presenter. Because field injection runs after the constructor, api is
    // still null while the constructor executes.
    return MembersInjectors.injectMembers(
        nopayDetailPresentMembersInjector, new NopayDetailPresent(contextProvider.get()));
  }

  public static Factory<NopayDetailPresent> create(
      MembersInjector<NopayDetailPresent> nopayDetailPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new NopayDetailPresent_Factory(nopayDetailPresentMembersInjector, contextProvider);
  }
}
