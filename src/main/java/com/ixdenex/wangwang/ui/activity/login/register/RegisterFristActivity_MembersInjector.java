/*
 * Injects RegisterFristActivity.present by calling get() on the given Provider once per injection.
 * injectMembers rejects a null activity with NullPointerException. The static injectPresent makes
 * the same assignment without that check.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFristActivity_MembersInjector
    implements MembersInjector<RegisterFristActivity> {
  private final Provider<RegisterPresent> presentProvider;

  public RegisterFristActivity_MembersInjector(Provider<RegisterPresent> presentProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later at get().
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<RegisterFristActivity> create(
      Provider<RegisterPresent> presentProvider) {
      return new RegisterFristActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(RegisterFristActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(RegisterFristActivity instance,
      Provider<RegisterPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
