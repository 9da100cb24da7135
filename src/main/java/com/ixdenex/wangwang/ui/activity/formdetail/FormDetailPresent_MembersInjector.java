/*
 * Fills the presenter's api field from a Provider of Api, either through injectMembers, which
 * rejects a null instance, or through the static injectApi, which writes directly without that
 * check. The factory runs it right after construction, so the field is unset while the constructor
 * runs.
 */
package com.ixdenex.wangwang.ui.activity.formdetail;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormDetailPresent_MembersInjector implements MembersInjector<FormDetailPresent> {
  private final Provider<Api> apiProvider;

  public FormDetailPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FormDetailPresent> create(Provider<Api> apiProvider) {
    return new FormDetailPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(FormDetailPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(FormDetailPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
