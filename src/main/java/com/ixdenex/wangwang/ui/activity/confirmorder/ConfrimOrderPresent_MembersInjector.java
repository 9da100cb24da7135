/*
 * Sets the presenter's two injected fields, api and okHttpHelper, from their providers.
 * injectMembers sets both at once, while the static injectApi and injectOkHttpHelper set one field
 * each for callers that inject them separately.
 */
package com.ixdenex.wangwang.ui.activity.confirmorder;

import com.calrovel.net.Api;
import com.calrovel.net.OkHttpHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfrimOrderPresent_MembersInjector
    implements MembersInjector<ConfrimOrderPresent> {
  private final Provider<Api> apiProvider;

  private final Provider<OkHttpHelper> okHttpHelperProvider;

  public ConfrimOrderPresent_MembersInjector(
      Provider<Api> apiProvider, Provider<OkHttpHelper> okHttpHelperProvider) {
    // These asserts run only when Java assertions are enabled, so a null provider can otherwise be
    // stored here.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert okHttpHelperProvider != null;
    this.okHttpHelperProvider = okHttpHelperProvider;
  }

  public static MembersInjector<ConfrimOrderPresent> create(
      Provider<Api> apiProvider, Provider<OkHttpHelper> okHttpHelperProvider) {
    return new ConfrimOrderPresent_MembersInjector(apiProvider, okHttpHelperProvider);
  }

  @Override
  public void injectMembers(ConfrimOrderPresent instance) {
    // A null instance is rejected with an explicit message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again on every injection, so each presenter gets whatever the
    // providers return at that moment.
    instance.api = apiProvider.get();
    instance.okHttpHelper = okHttpHelperProvider.get();
  }

  /**
   * Sets only api, leaving okHttpHelper as it was.
   */
  public static void injectApi(ConfrimOrderPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectOkHttpHelper(
      ConfrimOrderPresent instance, Provider<OkHttpHelper> okHttpHelperProvider) {
    instance.okHttpHelper = okHttpHelperProvider.get();
  }
}
