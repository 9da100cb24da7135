/*
 * Fills FormPresent's injected api field from an Api provider. injectMembers throws
 * NullPointerException for a null instance, while the static injectApi assigns without checking.
 */
package com.ixdenex.wangwang.ui.activity.formlist;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormPresent_MembersInjector implements MembersInjector<FormPresent> {
  private final Provider<Api> apiProvider;

  public FormPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FormPresent> create(Provider<Api> apiProvider) {
    return new FormPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(FormPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Uses a fresh provider.get() on each call rather than one stored value.
   */
  public static void injectApi(FormPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
