/*
 * Fills the api field of an already constructed ChargeRegularPresenter from the Api provider; the
 * factory hands each new presenter to it.
 */
package com.ixdenex.wangwang.ui.fragment.chargeregular;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeRegularPresenter_MembersInjector
    implements MembersInjector<ChargeRegularPresenter> {
  private final Provider<Api> apiProvider;

  public ChargeRegularPresenter_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ChargeRegularPresenter> create(Provider<Api> apiProvider) {
    return new ChargeRegularPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ChargeRegularPresenter instance) {
    // A null instance is rejected with an explicit exception; the static injectApi below has no
    // such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Static form that assigns one value from the given provider straight to the field.
   */
  public static void injectApi(ChargeRegularPresenter instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
