/*
 * Dagger members injector that assigns an Api from the provider into VariousPresent's
 * package-visible api field. Each injection calls apiProvider.get again.
 */
package com.ixdenex.wangwang.ui.activity.various;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VariousPresent_MembersInjector implements MembersInjector<VariousPresent> {
  private final Provider<Api> apiProvider;

  public VariousPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<VariousPresent> create(Provider<Api> apiProvider) {
    return new VariousPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(VariousPresent instance) {
    // Rejects null with an explicit NullPointerException message rather than failing on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Static variant with no null check, so a null instance fails on the assignment.
   */
  public static void injectApi(VariousPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
