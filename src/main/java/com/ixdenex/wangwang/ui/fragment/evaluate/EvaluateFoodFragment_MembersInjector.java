/*
 * Assigns the fragment's injected presenter from a provider. injectMembers throws
 * NullPointerException for a null fragment, while the static injectPresent assigns the field
 * without that check.
 */
package com.ixdenex.wangwang.ui.fragment.evaluate;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class EvaluateFoodFragment_MembersInjector
        implements MembersInjector<EvaluateFoodFragment> {
  private final Provider<EvaluateFoodPresent> presentProvider;

  public EvaluateFoodFragment_MembersInjector(Provider<EvaluateFoodPresent> presentProvider) {
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<EvaluateFoodFragment> create(
      Provider<EvaluateFoodPresent> presentProvider) {
    return new EvaluateFoodFragment_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(EvaluateFoodFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether fragments share a presenter depends on how the
    // provider is scoped.
    instance.present = presentProvider.get();
  }

  public static void injectPresent(
      EvaluateFoodFragment instance, Provider<EvaluateFoodPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
