/*
 * Creates FormPresent instances. get builds a new presenter with the context from
 * mContextProvider, then runs the member injector to fill the api field before returning it. So
 * every get call yields a separate instance whose api is already set.
 */
package com.ixdenex.wangwang.ui.activity.formlist;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FormPresent_Factory implements Factory<FormPresent> {
  private final MembersInjector<FormPresent> formPresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public FormPresent_Factory(
      MembersInjector<FormPresent> formPresentMembersInjector,
      Provider<Context> mContextProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null argument surfaces
    // at the first get.
    assert formPresentMembersInjector != null;
    this.formPresentMembersInjector = formPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public FormPresent get() {
    return MembersInjectors.injectMembers(
        formPresentMembersInjector, new FormPresent(mContextProvider.get()));
  }

  public static Factory<FormPresent> create(
      MembersInjector<FormPresent> formPresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new FormPresent_Factory(formPresentMembersInjector, mContextProvider);
  }
}
