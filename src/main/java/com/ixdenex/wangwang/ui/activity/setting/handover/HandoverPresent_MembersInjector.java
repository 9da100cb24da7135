/*
 * Sets the api field of a HandoverPresent from a Provider of Api, asking the provider on each
 * call. injectMembers checks for a null presenter first, while the static injectApi does not.
 * Every network method of HandoverPresent goes through this field.
 */
package com.ixdenex.wangwang.ui.activity.setting.handover;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HandoverPresent_MembersInjector
    implements MembersInjector<HandoverPresent> {
  private final Provider<Api> apiProvider;

  public HandoverPresent_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<HandoverPresent> create(Provider<Api> apiProvider) {
      return new HandoverPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(HandoverPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(HandoverPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
