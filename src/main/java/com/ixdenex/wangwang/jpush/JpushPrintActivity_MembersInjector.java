/*
 * Fills JpushPrintActivity's api field from a Provider<Api>. injectMembers throws
 * NullPointerException for a null activity and otherwise assigns apiProvider.get(), calling it
 * again on each injection. injectApi makes the same assignment without the null check.
 */
package com.ixdenex.wangwang.jpush;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JpushPrintActivity_MembersInjector
    implements MembersInjector<JpushPrintActivity> {
  private final Provider<Api> apiProvider;

  public JpushPrintActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<JpushPrintActivity> create(Provider<Api> apiProvider) {
    return new JpushPrintActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(JpushPrintActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(JpushPrintActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
