/*
 * Sets the api field on an existing ModifyFormPresent, asking the provider for a value on every
 * injection. injectMembers rejects a null presenter with a NullPointerException. The static
 * injectApi skips that check, so a null instance fails on the field write instead.
 */
package com.ixdenex.wangwang.ui.activity.formdetail.modifyform;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyFormPresent_MembersInjector implements MembersInjector<ModifyFormPresent> {
  private final Provider<Api> apiProvider;

  public ModifyFormPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ModifyFormPresent> create(Provider<Api> apiProvider) {
    return new ModifyFormPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ModifyFormPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(ModifyFormPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
