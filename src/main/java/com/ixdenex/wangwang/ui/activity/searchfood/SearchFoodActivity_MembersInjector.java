/*
 * Supplies SearchFoodActivity's api field from a Provider. injectMembers refuses a null activity
 * with a NullPointerException before assigning, while the static injectApi assigns directly. Each
 * call takes a value from the provider again, so whether activities share one Api depends on that
 * provider.
 */
package com.ixdenex.wangwang.ui.activity.searchfood;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFoodActivity_MembersInjector implements MembersInjector<SearchFoodActivity> {
  private final Provider<Api> apiProvider;

  public SearchFoodActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SearchFoodActivity> create(Provider<Api> apiProvider) {
    return new SearchFoodActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SearchFoodActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(SearchFoodActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
