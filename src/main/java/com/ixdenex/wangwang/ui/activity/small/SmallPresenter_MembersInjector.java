/*
 * Fills the api field of an existing SmallPresenter from a provider. injectMembers rejects a null
 * target with a NullPointerException. The static injectApi sets the field directly and does not
 * make that check.
 */
package com.ixdenex.wangwang.ui.activity.small;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmallPresenter_MembersInjector implements MembersInjector<SmallPresenter> {
  private final Provider<Api> apiProvider;

  public SmallPresenter_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SmallPresenter> create(Provider<Api> apiProvider) {
    return new SmallPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SmallPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so whether instances are shared depends on how the
    // provider is scoped.
    instance.api = apiProvider.get();
  }

  public static void injectApi(SmallPresenter instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
