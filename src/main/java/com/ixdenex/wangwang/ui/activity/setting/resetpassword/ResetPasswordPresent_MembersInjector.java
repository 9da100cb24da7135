/*
 * Dagger MembersInjector that sets the presenter's Api field from a Provider.
 */
package com.ixdenex.wangwang.ui.activity.setting.resetpassword;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordPresent_MembersInjector
    implements MembersInjector<ResetPasswordPresent> {
  private final Provider<Api> apiProvider;

  public ResetPasswordPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ResetPasswordPresent> create(Provider<Api> apiProvider) {
    return new ResetPasswordPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ResetPasswordPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() is made per injected instance.
    instance.api = apiProvider.get();
  }

  /**
   * Static variant with no null check on the instance.
   */
  public static void injectApi(ResetPasswordPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
