/*
 * Dagger members injector that fills the api field of a ServiceMessageActivity from a Provider,
 * either through injectMembers or through the static injectApi.
 */
package com.ixdenex.wangwang.ui.activity.servicemessage;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceMessageActivity_MembersInjector implements MembersInjector<ServiceMessageActivity> {
  private final Provider<Api> apiProvider;

  public ServiceMessageActivity_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ServiceMessageActivity> create(Provider<Api> apiProvider) {  
      return new ServiceMessageActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ServiceMessageActivity instance) {  
    // A null activity fails here with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection, so the provider's scope decides whether activities share one
    // Api.
    instance.api = apiProvider.get();
  }

  public static void injectApi(ServiceMessageActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
