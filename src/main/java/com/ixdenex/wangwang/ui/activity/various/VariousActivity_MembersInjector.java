/*
 * Assigns the activity's present field from a provider, through the instance method or the static
 * helper.
 */
package com.ixdenex.wangwang.ui.activity.various;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VariousActivity_MembersInjector implements MembersInjector<VariousActivity> {
  private final Provider<VariousPresent> presentProvider;

  public VariousActivity_MembersInjector(Provider<VariousPresent> presentProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, at get().
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<VariousActivity> create(Provider<VariousPresent> presentProvider) {
    return new VariousActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(VariousActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so sharing depends on the provider's scope.
    instance.present = presentProvider.get();
  }

  /**
   * Skips the null check on instance that injectMembers performs.
   */
  public static void injectPresent(VariousActivity instance, Provider<VariousPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
