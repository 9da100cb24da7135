/*
 * Builds a FoodPresent by passing the provided Context to its constructor, then running the
 * members injector to fill its field-injected ApiCache.
 */
package com.ixdenex.wangwang.ui.fragment.food;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FoodPresent_Factory implements Factory<FoodPresent> {
  private final MembersInjector<FoodPresent> foodPresentMembersInjector;
  private final Provider<Context> contextProvider;

  public FoodPresent_Factory(
      MembersInjector<FoodPresent> foodPresentMembersInjector,
      Provider<Context> contextProvider) {  
    assert foodPresentMembersInjector != null;
    this.foodPresentMembersInjector = foodPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FoodPresent get() {  
    // The order matters: the constructor sets the context, and injection afterwards sets apiCache.
    // Without that second step, getFoodList would have no ApiCache to call.
    return MembersInjectors.injectMembers(
        foodPresentMembersInjector, new FoodPresent(contextProvider.get()));
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static Factory<FoodPresent> create(
      MembersInjector<FoodPresent> foodPresentMembersInjector,
      Provider<Context> contextProvider) {  
      return new FoodPresent_Factory(foodPresentMembersInjector, contextProvider);
  }
}
