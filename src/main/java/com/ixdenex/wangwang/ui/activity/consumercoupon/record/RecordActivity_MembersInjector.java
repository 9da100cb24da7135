/*
 * Dagger members injector that fills the recordPresent field of a RecordActivity from a provider.
 * Both injectMembers and the static injectRecordPresent call the provider's get once per
 * injection.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon.record;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordActivity_MembersInjector implements MembersInjector<RecordActivity> {
  private final Provider<RecordPresent> recordPresentProvider;

  public RecordActivity_MembersInjector(Provider<RecordPresent> recordPresentProvider) {
    // Checked only when Java assertions are enabled.
    assert recordPresentProvider != null;
    this.recordPresentProvider = recordPresentProvider;
  }

  @Override
  public void injectMembers(RecordActivity instance) {
    // A null activity fails at once with a NullPointerException, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recordPresent = recordPresentProvider.get();
  }

  public static MembersInjector<RecordActivity> create(Provider<RecordPresent> recordPresentProvider) {
    return new RecordActivity_MembersInjector(recordPresentProvider);
  }

  public static void injectRecordPresent(RecordActivity instance, Provider<RecordPresent> recordPresentProvider) {
    instance.recordPresent = recordPresentProvider.get();
  }
}
