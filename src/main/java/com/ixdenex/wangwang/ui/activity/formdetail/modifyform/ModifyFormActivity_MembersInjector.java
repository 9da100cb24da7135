package com.ixdenex.wangwang.ui.activity.formdetail.modifyform;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected mPresent field on an activity that already exists. The activity is created
 * elsewhere, so it cannot receive the presenter through its constructor.
 */
public final class ModifyFormActivity_MembersInjector implements MembersInjector<ModifyFormActivity> {
  private final Provider<ModifyFormPresent> presentProvider;

  public ModifyFormActivity_MembersInjector(Provider<ModifyFormPresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<ModifyFormActivity> create(
      Provider<ModifyFormPresent> presentProvider) {
    return new ModifyFormActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(ModifyFormActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh value is taken from the provider on every call, so whether activities share a
    // presenter depends on the provider's scope.
    instance.mPresent = presentProvider.get();
  }

  /**
   * This static variant skips the null check. A null instance fails with NullPointerException on
   * the assignment.
   */
  public static void injectPresent(
      ModifyFormActivity instance, Provider<ModifyFormPresent> presentProvider) {
    instance.mPresent = presentProvider.get();
  }
}
