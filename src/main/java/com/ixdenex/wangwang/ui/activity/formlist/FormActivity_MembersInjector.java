/*
 * Fills FormActivity's injected present field from a FormPresent provider. injectMembers rejects a
 * null activity with NullPointerException, while injectPresent assigns the field without that
 * check.
 */
package com.ixdenex.wangwang.ui.activity.formlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormActivity_MembersInjector implements MembersInjector<FormActivity> {
  private final Provider<FormPresent> presentProvider;

  public FormActivity_MembersInjector(Provider<FormPresent> presentProvider) {
    // The assert only runs when Java assertions are enabled, so a null provider otherwise fails
    // later in injectMembers.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<FormActivity> create(Provider<FormPresent> presentProvider) {
    return new FormActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(FormActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(FormActivity instance, Provider<FormPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
