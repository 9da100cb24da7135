/*
 * Fills RegisterPresent's api field from a Provider<Api>. injectMembers throws
 * NullPointerException for a null instance. The static injectApi does no null check and fails only
 * when it dereferences the instance.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPresent_MembersInjector implements MembersInjector<RegisterPresent> {
  private final Provider<Api> apiProvider;

  public RegisterPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RegisterPresent> create(Provider<Api> apiProvider) {
    return new RegisterPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RegisterPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked for an Api on every injection; whether that Api is shared depends on
    // how the provider is scoped.
    instance.api = apiProvider.get();
  }

  public static void injectApi(RegisterPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
