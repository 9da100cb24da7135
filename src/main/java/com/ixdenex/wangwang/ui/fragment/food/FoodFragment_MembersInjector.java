/*
 * Fills the present field of a FoodFragment from a FoodPresent provider, calling the provider once
 * per injection.
 */
package com.ixdenex.wangwang.ui.fragment.food;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodFragment_MembersInjector
    implements MembersInjector<FoodFragment> {
  private final Provider<FoodPresent> presentProvider;

  public FoodFragment_MembersInjector(Provider<FoodPresent> presentProvider) {  
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<FoodFragment> create(Provider<FoodPresent> presentProvider) {  
      return new FoodFragment_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(FoodFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this yields a new presenter each time depends on how the provider is scoped.
    instance.present = presentProvider.get();
  }

  /**
   * Static variant that sets the field without the null check in injectMembers.
   */
  public static void injectPresent(FoodFragment instance, Provider<FoodPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
