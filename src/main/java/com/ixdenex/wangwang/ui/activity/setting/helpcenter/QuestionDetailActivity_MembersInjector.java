/*
 * Sets QuestionDetailActivity's api field by asking the Provider<Api> for a value, through
 * injectMembers or through the static injectApi.
 */
package com.ixdenex.wangwang.ui.activity.setting.helpcenter;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionDetailActivity_MembersInjector implements MembersInjector<QuestionDetailActivity> {
  private final Provider<Api> apiProvider;

  public QuestionDetailActivity_MembersInjector(Provider<Api> apiProvider) {
    // Java assertions are off by default, so this null check runs only when they are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<QuestionDetailActivity> create(Provider<Api> apiProvider) {
    return new QuestionDetailActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(QuestionDetailActivity instance) {
    if (instance == null) {
      // injectMembers refuses a null activity with NullPointerException; injectApi below skips
      // that check.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(QuestionDetailActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
