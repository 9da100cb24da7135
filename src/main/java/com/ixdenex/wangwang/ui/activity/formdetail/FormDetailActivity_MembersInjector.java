/*
 * Fills the activity's present field from a Provider of FormDetailPresent, either through
 * injectMembers, which rejects a null activity, or through the static injectPresent, which writes
 * the field directly without that check. Each call asks the provider again, so whether activities
 * share one presenter depends on that provider.
 */
package com.ixdenex.wangwang.ui.activity.formdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormDetailActivity_MembersInjector implements MembersInjector<FormDetailActivity> {
  private final Provider<FormDetailPresent> presentProvider;

  public FormDetailActivity_MembersInjector(Provider<FormDetailPresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<FormDetailActivity> create(
      Provider<FormDetailPresent> presentProvider) {
    return new FormDetailActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(FormDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(
      FormDetailActivity instance, Provider<FormDetailPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
