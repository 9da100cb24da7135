/*
 * Dagger members injector that sets the api field of a RecordPresent from a provider.
 * RecordPresent_Factory calls it right after construction, and the static injectApi does the same
 * for a given instance.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon.record;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordPresent_MembersInjector implements MembersInjector<RecordPresent> {
  private final Provider<Api> apiProvider;

  public RecordPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(RecordPresent instance) {
    // A null presenter is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static MembersInjector<RecordPresent> create(Provider<Api> apiProvider) {
    return new RecordPresent_MembersInjector(apiProvider);
  }

  public static void injectApi(RecordPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
