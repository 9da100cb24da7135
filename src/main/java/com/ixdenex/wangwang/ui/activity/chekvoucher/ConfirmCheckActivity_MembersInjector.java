/*
 * Fills the present field of a ConfirmCheckActivity from a Provider<ConfirmCheckPresent> each time
 * members are injected. create only wraps the provider, and injectPresent makes the same
 * assignment for a given instance and provider, without the null check.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmCheckActivity_MembersInjector
    implements MembersInjector<ConfirmCheckActivity> {
  private final Provider<ConfirmCheckPresent> presentProvider;

  public ConfirmCheckActivity_MembersInjector(Provider<ConfirmCheckPresent> presentProvider) {  
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<ConfirmCheckActivity> create(
      Provider<ConfirmCheckPresent> presentProvider) {  
    return new ConfirmCheckActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(ConfirmCheckActivity instance) {  
    // A null instance is rejected with an explicit NullPointerException instead of failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether instances share one presenter depends on
    // the provider's scope.
    instance.present = presentProvider.get();
  }

  public static void injectPresent(
      ConfirmCheckActivity instance, Provider<ConfirmCheckPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
