/*
 * Sets the activity's present field from the presenter provider. injectMembers rejects a null
 * activity, while the static injectPresent does the same assignment without that check.
 */
package com.ixdenex.wangwang.ui.activity.table;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TableActivity_MembersInjector implements MembersInjector<TableActivity> {
  private final Provider<TablePresent> presentProvider;

  public TableActivity_MembersInjector(Provider<TablePresent> presentProvider) {  
    // The assert only runs when Java assertions are enabled; otherwise a null provider is stored
    // and fails at the first injection.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<TableActivity> create(Provider<TablePresent> presentProvider) {  
      return new TableActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(TableActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once for each injection call.
    instance.present = presentProvider.get();
  }

  public static void injectPresent(TableActivity instance, Provider<TablePresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
