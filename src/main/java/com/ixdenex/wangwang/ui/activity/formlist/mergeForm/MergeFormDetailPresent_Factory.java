/*
 * Builds MergeFormDetailPresent: it calls the constructor with the context from its provider, then
 * runs the members injector to fill fields such as api. create is a static shortcut to the
 * constructor.
 */
package com.ixdenex.wangwang.ui.activity.formlist.mergeForm;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MergeFormDetailPresent_Factory implements Factory<MergeFormDetailPresent> {
  private final MembersInjector<MergeFormDetailPresent> mergeFormDetailPresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public MergeFormDetailPresent_Factory(
      MembersInjector<MergeFormDetailPresent> mergeFormDetailPresentMembersInjector,
      Provider<Context> mContextProvider) {
    // Both arguments must be non-null; the asserts check this only when assertions are enabled.
    assert mergeFormDetailPresentMembersInjector != null;
    this.mergeFormDetailPresentMembersInjector = mergeFormDetailPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public MergeFormDetailPresent get() {
    // Each call builds a new presenter with a context fetched from the provider, and the presenter
    // is returned only after its fields are injected.
    return MembersInjectors.injectMembers(
        mergeFormDetailPresentMembersInjector, new MergeFormDetailPresent(mContextProvider.get()));
  }

  public static Factory<MergeFormDetailPresent> create(
      MembersInjector<MergeFormDetailPresent> mergeFormDetailPresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new MergeFormDetailPresent_Factory(
        mergeFormDetailPresentMembersInjector, mContextProvider);
  }
}
