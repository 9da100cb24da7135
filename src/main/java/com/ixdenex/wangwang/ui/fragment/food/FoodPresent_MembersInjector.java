/*
 * Sets the field-injected apiCache of a FoodPresent from an ApiCache provider, either through the
 * MembersInjector interface or through the static helper.
 */
package com.ixdenex.wangwang.ui.fragment.food;

import com.calrovel.net.ApiCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodPresent_MembersInjector
    implements MembersInjector<FoodPresent> {
  private final Provider<ApiCache> apiCacheProvider;

  public FoodPresent_MembersInjector(Provider<ApiCache> apiCacheProvider) {  
    assert apiCacheProvider != null;
    this.apiCacheProvider = apiCacheProvider;
  }

  public static MembersInjector<FoodPresent> create(Provider<ApiCache> apiCacheProvider) {  
      return new FoodPresent_MembersInjector(apiCacheProvider);
  }

  @Override
  public void injectMembers(FoodPresent instance) {  
    // A null instance is rejected with an explicit message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiCache = apiCacheProvider.get();
  }

  /**
   * Static helper that performs the same assignment without the null check.
   */
  public static void injectApiCache(FoodPresent instance, Provider<ApiCache> apiCacheProvider) {
    instance.apiCache = apiCacheProvider.get();
  }
}
