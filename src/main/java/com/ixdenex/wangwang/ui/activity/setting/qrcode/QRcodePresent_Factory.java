/*
 * Builds QRcodePresent instances for Dagger in two steps. The presenter is constructed with a
 * Context taken from mContextProvider, and then its members injector sets the @Inject api field.
 * Each get call yields a new presenter with a context freshly requested from the provider.
 */
package com.ixdenex.wangwang.ui.activity.setting.qrcode;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class QRcodePresent_Factory implements Factory<QRcodePresent> {
  private final MembersInjector<QRcodePresent> qRcodePresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public QRcodePresent_Factory(
      MembersInjector<QRcodePresent> qRcodePresentMembersInjector,
      Provider<Context> mContextProvider) {  
    assert qRcodePresentMembersInjector != null;
    this.qRcodePresentMembersInjector = qRcodePresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public QRcodePresent get() {  
    // Construction happens before member injection, so the api field is still null while the
    // constructor runs and is usable only after get returns.
    return MembersInjectors.injectMembers(
        qRcodePresentMembersInjector, new QRcodePresent(mContextProvider.get()));
  }

  public static Factory<QRcodePresent> create(
      MembersInjector<QRcodePresent> qRcodePresentMembersInjector,
      Provider<Context> mContextProvider) {  
    return new QRcodePresent_Factory(qRcodePresentMembersInjector, mContextProvider);
  }
}
