/*
 * Fills FenBiOverActivity's present and api fields from two Dagger providers. injectMembers sets
 * both fields together, and the static helpers set one field each. A null activity is rejected
 * with a NullPointerException.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.fenbiover;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FenBiOverActivity_MembersInjector
    implements MembersInjector<FenBiOverActivity> {
  private final Provider<FenBiOverPresent> presentProvider;
  private final Provider<Api> apiProvider;

  public FenBiOverActivity_MembersInjector(
      Provider<FenBiOverPresent> presentProvider, Provider<Api> apiProvider) {
    // The asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // as is.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FenBiOverActivity> create(
      Provider<FenBiOverPresent> presentProvider, Provider<Api> apiProvider) {
    return new FenBiOverActivity_MembersInjector(presentProvider, apiProvider);
  }

  @Override
  public void injectMembers(FenBiOverActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() from each provider. Whether these are shared instances depends on how the
    // providers are bound.
    instance.present = presentProvider.get();
    instance.api = apiProvider.get();
  }

  public static void injectPresent(
      FenBiOverActivity instance, Provider<FenBiOverPresent> presentProvider) {
    instance.present = presentProvider.get();
  }

  public static void injectApi(
      FenBiOverActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
