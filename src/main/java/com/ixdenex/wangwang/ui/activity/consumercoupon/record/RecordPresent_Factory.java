/*
 * Dagger factory for RecordPresent. Every get builds a new instance with the no-argument
 * constructor and runs the members injector on it, so the api field is set before the presenter is
 * returned.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon.record;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RecordPresent_Factory implements Factory<RecordPresent> {
  private final MembersInjector<RecordPresent> recordPresentMembersInjector;

  public RecordPresent_Factory(MembersInjector<RecordPresent> recordPresentMembersInjector) {
    // Checked only when Java assertions are enabled.
    assert recordPresentMembersInjector != null;
    this.recordPresentMembersInjector = recordPresentMembersInjector;
  }

  @Override
  public RecordPresent get() {
    return MembersInjectors.injectMembers(
        recordPresentMembersInjector, new RecordPresent());
  }

  public static Factory<RecordPresent> create(MembersInjector<RecordPresent> recordPresentMembersInjector) {
    return new RecordPresent_Factory(recordPresentMembersInjector);
  }
}
