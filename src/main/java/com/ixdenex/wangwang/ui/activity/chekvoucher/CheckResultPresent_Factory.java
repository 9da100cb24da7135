/*
 * Supplies CheckResultPresent instances: each get() constructs a new one and passes it through the
 * members injector, which fills its Api field, before returning it.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CheckResultPresent_Factory implements Factory<CheckResultPresent> {
  private final MembersInjector<CheckResultPresent> checkResultPresentMembersInjector;

  public CheckResultPresent_Factory(
      MembersInjector<CheckResultPresent> checkResultPresentMembersInjector) {
    // The assert is checked only when Java assertions are enabled.
    assert checkResultPresentMembersInjector != null;
    this.checkResultPresentMembersInjector = checkResultPresentMembersInjector;
  }

  @Override
  public CheckResultPresent get() {
    // No instance is reused, so two get() calls give two presenters with separately injected
    // fields.
    return MembersInjectors.injectMembers(
        checkResultPresentMembersInjector, new CheckResultPresent());
  }

  public static Factory<CheckResultPresent> create(
      MembersInjector<CheckResultPresent> checkResultPresentMembersInjector) {
    return new CheckResultPresent_Factory(checkResultPresentMembersInjector);
  }
}
