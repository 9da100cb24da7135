/*
 * Sets the activity's present field from a Provider, either on an instance through injectMembers
 * or through the static injectPresent helper.
 */
package com.ixdenex.wangwang.ui.activity.formlist.mergeForm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MergeFormDetailActivity_MembersInjector
    implements MembersInjector<MergeFormDetailActivity> {
  private final Provider<MergeFormDetailPresent> presentProvider;

  public MergeFormDetailActivity_MembersInjector(Provider<MergeFormDetailPresent> presentProvider) {
    // The provider must be non-null; the assert checks it only when assertions are enabled.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<MergeFormDetailActivity> create(
      Provider<MergeFormDetailPresent> presentProvider) {
    return new MergeFormDetailActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(MergeFormDetailActivity instance) {
    // injectMembers rejects a null activity with a NullPointerException. The static injectPresent
    // has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(
      MergeFormDetailActivity instance, Provider<MergeFormDetailPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
