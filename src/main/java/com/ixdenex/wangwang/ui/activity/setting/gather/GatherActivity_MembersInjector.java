/*
 * Fills the presenter and api fields of a GatherActivity from two providers, and asks each
 * provider for a fresh value on every injection.
 */
package com.ixdenex.wangwang.ui.activity.setting.gather;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GatherActivity_MembersInjector implements MembersInjector<GatherActivity> {
  private final Provider<GatherPresent> presenterProvider;

  private final Provider<Api> apiProvider;

  public GatherActivity_MembersInjector(
      Provider<GatherPresent> presenterProvider, Provider<Api> apiProvider) {
    // Both providers are required, but the asserts check this only when Java assertions are
    // enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<GatherActivity> create(
      Provider<GatherPresent> presenterProvider, Provider<Api> apiProvider) {
    return new GatherActivity_MembersInjector(presenterProvider, apiProvider);
  }

  @Override
  public void injectMembers(GatherActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are set in one call here. The static helpers below set one field each and skip
    // the null check on the instance.
    instance.presenter = presenterProvider.get();
    instance.api = apiProvider.get();
  }

  public static void injectPresenter(
      GatherActivity instance, Provider<GatherPresent> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectApi(GatherActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
