/*
 * Fills the activity's infoPresent field from a provider, asking it for a value on every
 * injection. The constructor's assert rejects a null provider only when Java assertions are
 * enabled. injectMembers throws NullPointerException for a null activity, while the static
 * injectInfoPresent skips that check.
 */
package com.ixdenex.wangwang.ui.activity.setting.equipment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EquipmentInfoActivity_MembersInjector implements MembersInjector<EquipmentInfoActivity> {
  private final Provider<EquipmentInfoPresent> infoPresentProvider;

  public EquipmentInfoActivity_MembersInjector(Provider<EquipmentInfoPresent> infoPresentProvider) {  
    assert infoPresentProvider != null;
    this.infoPresentProvider = infoPresentProvider;
  }

  public static MembersInjector<EquipmentInfoActivity> create(Provider<EquipmentInfoPresent> infoPresentProvider) {  
      return new EquipmentInfoActivity_MembersInjector(infoPresentProvider);
  }

  @Override
  public void injectMembers(EquipmentInfoActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.infoPresent = infoPresentProvider.get();
  }

  public static void injectInfoPresent(EquipmentInfoActivity instance, Provider<EquipmentInfoPresent> infoPresentProvider) {  
    instance.infoPresent = infoPresentProvider.get();
  }
}
