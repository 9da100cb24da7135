/*
 * Fills HelpCenterActivity's api field from a Provider<Api>, either through injectMembers on an
 * instance or through the static injectApi helper.
 */
package com.ixdenex.wangwang.ui.activity.setting.helpcenter;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpCenterActivity_MembersInjector implements MembersInjector<HelpCenterActivity> {
  private final Provider<Api> apiProvider;

  public HelpCenterActivity_MembersInjector(Provider<Api> apiProvider) {
    // This check runs only when Java assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<HelpCenterActivity> create(Provider<Api> apiProvider) {
    return new HelpCenterActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(HelpCenterActivity instance) {
    if (instance == null) {
      // A null activity is rejected here, while injectApi has no such check.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(HelpCenterActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
