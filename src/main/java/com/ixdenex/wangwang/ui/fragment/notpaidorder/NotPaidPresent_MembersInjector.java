/*
 * Fills the presenter's api field from a Provider of Api.
 */
package com.ixdenex.wangwang.ui.fragment.notpaidorder;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotPaidPresent_MembersInjector implements MembersInjector<NotPaidPresent> {
  private final Provider<Api> apiProvider;

  public NotPaidPresent_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<NotPaidPresent> create(Provider<Api> apiProvider) {  
      return new NotPaidPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(NotPaidPresent instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(NotPaidPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
