/*
 * Sets the api field of an EquipmentInfoPresent from a provider; the factory uses it right after
 * construction. injectMembers throws NullPointerException for a null instance, while the static
 * injectApi has no check and fails on the field write.
 */
package com.ixdenex.wangwang.ui.activity.setting.equipment;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EquipmentInfoPresent_MembersInjector implements MembersInjector<EquipmentInfoPresent> {
  private final Provider<Api> apiProvider;

  public EquipmentInfoPresent_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<EquipmentInfoPresent> create(Provider<Api> apiProvider) {  
      return new EquipmentInfoPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(EquipmentInfoPresent instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so whether presenters share one Api depends on the
    // provider.
    instance.api = apiProvider.get();
  }

  public static void injectApi(EquipmentInfoPresent instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }
}
