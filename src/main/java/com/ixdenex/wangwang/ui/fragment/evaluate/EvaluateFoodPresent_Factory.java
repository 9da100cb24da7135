/*
 * Builds the presenter by calling its constructor with a context from the provider, then passes
 * the new object through the members injector to fill apiCache and api. Because those fields are
 * set only after construction, the constructor cannot use them. Each get() call creates a new
 * presenter.
 */
package com.ixdenex.wangwang.ui.fragment.evaluate;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public  final class EvaluateFoodPresent_Factory implements Factory<EvaluateFoodPresent> {
  private final MembersInjector<EvaluateFoodPresent> evaluateFoodPresentMembersInjector;
  private final Provider<Context> contextProvider;

  public EvaluateFoodPresent_Factory(
      MembersInjector<EvaluateFoodPresent> evaluateFoodPresentMembersInjector,
      Provider<Context> contextProvider) {
    assert evaluateFoodPresentMembersInjector != null;
    this.evaluateFoodPresentMembersInjector = evaluateFoodPresentMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public EvaluateFoodPresent get() {
    // Construction and field injection happen in this order, so the returned presenter already has
    // both API fields set.
    return MembersInjectors.injectMembers(
        evaluateFoodPresentMembersInjector, new EvaluateFoodPresent(contextProvider.get()));
  }

  public static Factory<EvaluateFoodPresent> create(
      MembersInjector<EvaluateFoodPresent> evaluateFoodPresentMembersInjector,
      Provider<Context> contextProvider) {
    return new EvaluateFoodPresent_Factory(evaluateFoodPresentMembersInjector, contextProvider);
  }
}
