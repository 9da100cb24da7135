/*
 * Sets the @Inject api field of a QRcodePresent from a Provider of Api. The presenter factory
 * applies it after construction, so the presenter can make its server calls.
 */
package com.ixdenex.wangwang.ui.activity.setting.qrcode;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRcodePresent_MembersInjector
    implements MembersInjector<QRcodePresent> {
  private final Provider<Api> apiProvider;

  public QRcodePresent_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<QRcodePresent> create(Provider<Api> apiProvider) {
      return new QRcodePresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(QRcodePresent instance) {  
    // A null presenter is rejected with NullPointerException before the field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Static form that sets api directly from a provider, without the null check done in
   * injectMembers.
   */
  public static void injectApi(QRcodePresent instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }
}
