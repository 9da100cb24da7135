/*
 * Fills LoginPresent's api field by calling the Api provider's get on each injectMembers or
 * injectApi call.
 */
package com.ixdenex.wangwang.ui.activity.login;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresent_MembersInjector implements MembersInjector<LoginPresent> {
  private final Provider<Api> apiProvider;

  public LoginPresent_MembersInjector(Provider<Api> apiProvider) {
    // This check runs only when assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<LoginPresent> create(Provider<Api> apiProvider) {
    return new LoginPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(LoginPresent instance) {
    // A null presenter is rejected up front; injectApi skips this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(LoginPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
