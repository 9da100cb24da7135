/*
 * Sets InvoicePresent's api field from a Provider of Api, calling get() once per injection.
 * injectMembers throws a NullPointerException for a null instance. The static injectApi skips that
 * check and is otherwise the same.
 */
package com.ixdenex.wangwang.ui.activity.setting.invoice;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoicePresent_MembersInjector implements MembersInjector<InvoicePresent> {
  private final Provider<Api> apiProvider;

  public InvoicePresent_MembersInjector(Provider<Api> apiProvider) {  
    // Enforced only with Java assertions enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<InvoicePresent> create(Provider<Api> apiProvider) {  
      return new InvoicePresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(InvoicePresent instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(InvoicePresent instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }
}
