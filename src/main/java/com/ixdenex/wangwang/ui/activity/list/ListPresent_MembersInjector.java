/*
 * Sets ListPresent's api field from a provider after construction. injectMembers throws
 * NullPointerException for a null presenter, while the static injectApi omits that check.
 */
package com.ixdenex.wangwang.ui.activity.list;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListPresent_MembersInjector implements MembersInjector<ListPresent> {
  private final Provider<Api> apiProvider;

  public ListPresent_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ListPresent> create(Provider<Api> apiProvider) {
      return new ListPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ListPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The factory calls this once per new presenter, so each presenter gets whatever the provider
    // returns at that moment.
    instance.api = apiProvider.get();
  }

  public static void injectApi(ListPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
