/*
 * Sets the present field of a TwoFragment from the held Provider, calling get() once per
 * injection; this is how TwoFragment receives the presenter it later attaches to.
 */
package com.ixdenex.wangwang.ui.fragment.twofragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwoFragment_MembersInjector implements MembersInjector<TwoFragment> {
  private final Provider<TwoPresent> presentProvider;

  public TwoFragment_MembersInjector(Provider<TwoPresent> presentProvider) {
    // The assert is checked only when assertions are enabled, so with them off it does not stop a
    // null provider.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<TwoFragment> create(Provider<TwoPresent> presentProvider) {
    return new TwoFragment_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(TwoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does not reject a null instance.
   */
  public static void injectPresent(TwoFragment instance, Provider<TwoPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
