/*
 * Sets the presenter's api field from a Provider. injectMembers rejects a null instance, while the
 * static injectApi sets the field on the given instance without that null check.
 */
package com.ixdenex.wangwang.ui.activity.formlist.mergeForm;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MergeFormDetailPresent_MembersInjector
    implements MembersInjector<MergeFormDetailPresent> {
  private final Provider<Api> apiProvider;

  public MergeFormDetailPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<MergeFormDetailPresent> create(Provider<Api> apiProvider) {
    return new MergeFormDetailPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(MergeFormDetailPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection.
    instance.api = apiProvider.get();
  }

  public static void injectApi(MergeFormDetailPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
