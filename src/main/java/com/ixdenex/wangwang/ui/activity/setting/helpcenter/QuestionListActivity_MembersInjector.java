/*
 * Puts a Provider<Api> value into QuestionListActivity's api field, either through injectMembers,
 * which checks for null, or through the static injectApi, which does not.
 */
package com.ixdenex.wangwang.ui.activity.setting.helpcenter;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionListActivity_MembersInjector implements MembersInjector<QuestionListActivity> {
  private final Provider<Api> apiProvider;

  public QuestionListActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<QuestionListActivity> create(Provider<Api> apiProvider) {
    return new QuestionListActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(QuestionListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, so each injection takes whatever value it hands out at
    // that time.
    instance.api = apiProvider.get();
  }

  public static void injectApi(QuestionListActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
