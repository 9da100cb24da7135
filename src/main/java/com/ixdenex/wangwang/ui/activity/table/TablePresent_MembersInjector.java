/*
 * Assigns the Api from the provider to TablePresent's api field. injectMembers rejects a null
 * presenter, while the static injectApi makes the same assignment without that check.
 */
package com.ixdenex.wangwang.ui.activity.table;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TablePresent_MembersInjector implements MembersInjector<TablePresent> {
  private final Provider<Api> apiProvider;

  public TablePresent_MembersInjector(Provider<Api> apiProvider) {  
    // The assert only runs when Java assertions are enabled; otherwise a null provider fails at
    // the first injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<TablePresent> create(Provider<Api> apiProvider) {  
      return new TablePresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(TablePresent instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(TablePresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
