/*
 * Builds TablePresent by constructing it with the context from the provider and then running the
 * members injector, which fills in its api field. Because the fields are injected after
 * construction, the constructor cannot use api. create is a static helper that calls the
 * constructor.
 */
package com.ixdenex.wangwang.ui.activity.table;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TablePresent_Factory implements Factory<TablePresent> {
  private final MembersInjector<TablePresent> tablePresentMembersInjector;

  private final Provider<Context> contextProvider;

  public TablePresent_Factory(
      MembersInjector<TablePresent> tablePresentMembersInjector,
      Provider<Context> contextProvider) {  
    // These asserts only run when Java assertions are enabled.
    assert tablePresentMembersInjector != null;
    this.tablePresentMembersInjector = tablePresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TablePresent get() {  
    // Construction comes first and field injection second, so the returned presenter has both its
    // context and its api.
    return MembersInjectors.injectMembers(tablePresentMembersInjector, new TablePresent(contextProvider.get()));
  }

  public static Factory<TablePresent> create(
      MembersInjector<TablePresent> tablePresentMembersInjector,
      Provider<Context> contextProvider) {  
      return new TablePresent_Factory(tablePresentMembersInjector, contextProvider);
  }
}
