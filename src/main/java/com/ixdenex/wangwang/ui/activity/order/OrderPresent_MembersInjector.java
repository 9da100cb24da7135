/*
 * Dagger calls this after an OrderPresent is built, to fill its apiCache field with a value taken
 * from the given ApiCache provider. The static injectApiCache does the same job without the null
 * check.
 */
package com.ixdenex.wangwang.ui.activity.order;

import com.calrovel.net.ApiCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderPresent_MembersInjector implements MembersInjector<OrderPresent> {
  private final Provider<ApiCache> apiCacheProvider;

  public OrderPresent_MembersInjector(Provider<ApiCache> apiCacheProvider) {  
      assert apiCacheProvider != null;
      this.apiCacheProvider = apiCacheProvider;
  }

  public static MembersInjector<OrderPresent> create(Provider<ApiCache> apiCacheProvider) {  
      return new OrderPresent_MembersInjector(apiCacheProvider);
  }

  @Override
  public void injectMembers(OrderPresent instance) {  
    // A null target fails with NullPointerException before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiCache = apiCacheProvider.get();
  }

  public static void injectApiCache(OrderPresent instance, Provider<ApiCache> apiCacheProvider) {  
    instance.apiCache = apiCacheProvider.get();
  }
}
