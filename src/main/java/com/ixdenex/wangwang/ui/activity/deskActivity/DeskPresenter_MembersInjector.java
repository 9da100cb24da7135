/*
 * Dagger members injector that sets DeskPresenter's package-private api field from the Api
 * provider.
 */
package com.ixdenex.wangwang.ui.activity.deskActivity;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeskPresenter_MembersInjector implements MembersInjector<DeskPresenter> {
  private final Provider<Api> apiProvider;

  public DeskPresenter_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<DeskPresenter> create(Provider<Api> apiProvider) {
    return new DeskPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(DeskPresenter instance) {
    // injectMembers throws on a null presenter; the static injectApi skips that check and calls
    // the provider directly.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(DeskPresenter instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
