/*
 * Assigns the activity's presenter field during injection, taking one value from presentProvider
 * for each injected instance.
 */
package com.ixdenex.wangwang.ui.activity.takeawaydetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TakeawayDetailActivity_MembersInjector implements MembersInjector<TakeawayDetailActivity> {
  private final Provider<TakeawayDetailPresenter> presentProvider;

  public TakeawayDetailActivity_MembersInjector(Provider<TakeawayDetailPresenter> presentProvider) {  
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<TakeawayDetailActivity> create(
      Provider<TakeawayDetailPresenter> presentProvider) {  
    return new TakeawayDetailActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(TakeawayDetailActivity instance) {  
    // A null activity is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  /**
   * Static form of the same assignment for a single field, without the null check on the instance.
   */
  public static void injectPresent(TakeawayDetailActivity instance, Provider<TakeawayDetailPresenter> presentProvider) {
    instance.present = presentProvider.get();
  }
}
