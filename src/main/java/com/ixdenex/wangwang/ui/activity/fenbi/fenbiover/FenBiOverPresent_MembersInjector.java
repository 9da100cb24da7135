/*
 * Sets FenBiOverPresent's api field from a provider, used by FenBiOverPresent_Factory right after
 * construction. A null presenter is rejected with a NullPointerException.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.fenbiover;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FenBiOverPresent_MembersInjector
    implements MembersInjector<FenBiOverPresent> {
  private final Provider<Api> apiProvider;

  public FenBiOverPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FenBiOverPresent> create(Provider<Api> apiProvider) {
    return new FenBiOverPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(FenBiOverPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Static single-field helper that does the same assignment as injectMembers but skips the null
   * check.
   */
  public static void injectApi(FenBiOverPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
