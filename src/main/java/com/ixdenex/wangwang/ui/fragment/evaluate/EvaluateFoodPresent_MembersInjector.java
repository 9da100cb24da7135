/*
 * Fills the presenter's apiCache and api fields from their providers after the presenter is
 * constructed. injectMembers sets both and throws NullPointerException for a null presenter. The
 * static injectApiCache and injectApi each set one field with no null check.
 */
package com.ixdenex.wangwang.ui.fragment.evaluate;

import com.calrovel.net.Api;
import com.calrovel.net.ApiCache;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class EvaluateFoodPresent_MembersInjector
        implements MembersInjector<EvaluateFoodPresent> {
  private final Provider<ApiCache> apiCacheProvider;
  private final Provider<Api> apiProvider;

  public EvaluateFoodPresent_MembersInjector(
      Provider<ApiCache> apiCacheProvider, Provider<Api> apiProvider) {
    assert apiCacheProvider != null;
    this.apiCacheProvider = apiCacheProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<EvaluateFoodPresent> create(
      Provider<ApiCache> apiCacheProvider, Provider<Api> apiProvider) {
    return new EvaluateFoodPresent_MembersInjector(apiCacheProvider, apiProvider);
  }

  @Override
  public void injectMembers(EvaluateFoodPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // apiCache is assigned before api. Both are read only when getFoodList or setClearFood runs,
    // so the order does not affect them.
    instance.apiCache = apiCacheProvider.get();
    instance.api = apiProvider.get();
  }

  /**
   * Lets a caller set just the cached API field, for example on a presenter built without this
   * injector.
   */
  public static void injectApiCache(
      EvaluateFoodPresent instance, Provider<ApiCache> apiCacheProvider) {
    instance.apiCache = apiCacheProvider.get();
  }

  public static void injectApi(EvaluateFoodPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
