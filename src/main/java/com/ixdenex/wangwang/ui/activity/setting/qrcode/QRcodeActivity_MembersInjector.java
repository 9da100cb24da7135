/*
 * Fills the @Inject present field of a QRcodeActivity from a Provider of QRcodePresent, as
 * Dagger's members injector for that activity. A presenter is requested from the provider on each
 * injection, and it must be set before injectDagger calls attachView on it.
 */
package com.ixdenex.wangwang.ui.activity.setting.qrcode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRcodeActivity_MembersInjector
    implements MembersInjector<QRcodeActivity> {
  private final Provider<QRcodePresent> presentProvider;

  public QRcodeActivity_MembersInjector(Provider<QRcodePresent> presentProvider) {  
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<QRcodeActivity> create(Provider<QRcodePresent> presentProvider) {
      return new QRcodeActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(QRcodeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance was already rejected above, so the field is written only on a real activity.
    instance.present = presentProvider.get();
  }

  /**
   * Static form that sets the presenter directly from a provider, without the null check done in
   * injectMembers.
   */
  public static void injectPresent(QRcodeActivity instance, Provider<QRcodePresent> presentProvider) {  
    instance.present = presentProvider.get();
  }
}
