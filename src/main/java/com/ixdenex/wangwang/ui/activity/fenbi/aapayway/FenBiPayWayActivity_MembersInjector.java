/*
 * Fills the presenter field of a FenBiPayWayActivity from a Dagger Provider. The Provider's get()
 * is called once for each injection, and its result is written straight into the activity's field.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapayway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FenBiPayWayActivity_MembersInjector implements MembersInjector<FenBiPayWayActivity> {
  private final Provider<FenBiPayWayPresent> fenBiPayWayPresentProvider;

  public FenBiPayWayActivity_MembersInjector(Provider<FenBiPayWayPresent> fenBiPayWayPresentProvider) {
    // A Java assert runs only when assertions are enabled, so otherwise a null provider is caught
    // later, at the first get().
    assert fenBiPayWayPresentProvider != null;
    this.fenBiPayWayPresentProvider = fenBiPayWayPresentProvider;
  }

  public static MembersInjector<FenBiPayWayActivity> create(Provider<FenBiPayWayPresent> fenBiPayWayPresentProvider) {
    return new FenBiPayWayActivity_MembersInjector(fenBiPayWayPresentProvider);
  }

  @Override
  public void injectMembers(FenBiPayWayActivity instance) {
    // A null activity is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fenBiPayWayPresent = fenBiPayWayPresentProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does not check the instance for null before writing to
   * it.
   */
  public static void injectFenBiPayWayPresent(FenBiPayWayActivity instance, Provider<FenBiPayWayPresent> fenBiPayWayPresentProvider) {
    instance.fenBiPayWayPresent = fenBiPayWayPresentProvider.get();
  }
}
