/*
 * Fills the @Inject api field of a PrintSetActivity from a Provider of Api, as Dagger's members
 * injector for that activity. A new Api is requested from the provider on each injection.
 */
package com.ixdenex.wangwang.ui.activity.setting.printset;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrintSetActivity_MembersInjector
    implements MembersInjector<PrintSetActivity> {
  private final Provider<Api> apiProvider;

  public PrintSetActivity_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PrintSetActivity> create(Provider<Api> apiProvider) {
      return new PrintSetActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PrintSetActivity instance) {  
    // A null instance is rejected with NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Static form that sets the field directly from a provider; unlike injectMembers it does not
   * check the instance for null.
   */
  public static void injectApi(PrintSetActivity instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }
}
