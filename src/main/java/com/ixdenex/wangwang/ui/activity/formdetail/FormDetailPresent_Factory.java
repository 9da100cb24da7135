/*
 * Builds FormDetailPresent instances: get constructs one with the Context from the provider, then
 * has the members injector fill its injected fields. The Api field is therefore set only after the
 * constructor returns, and each get call yields a new presenter.
 */
package com.ixdenex.wangwang.ui.activity.formdetail;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FormDetailPresent_Factory implements Factory<FormDetailPresent> {
  private final MembersInjector<FormDetailPresent> formDetailPresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public FormDetailPresent_Factory(
      MembersInjector<FormDetailPresent> formDetailPresentMembersInjector,
      Provider<Context> mContextProvider) {
    assert formDetailPresentMembersInjector != null;
    this.formDetailPresentMembersInjector = formDetailPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public FormDetailPresent get() {
    // MembersInjectors.injectMembers returns the same instance after injecting it, so the caller
    // receives a presenter that has its Api set.
    return MembersInjectors.injectMembers(
        formDetailPresentMembersInjector, new FormDetailPresent(mContextProvider.get()));
  }

  public static Factory<FormDetailPresent> create(
      MembersInjector<FormDetailPresent> formDetailPresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new FormDetailPresent_Factory(formDetailPresentMembersInjector, mContextProvider);
  }
}
