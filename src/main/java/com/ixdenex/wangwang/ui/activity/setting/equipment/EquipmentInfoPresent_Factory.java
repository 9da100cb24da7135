/*
 * Builds an EquipmentInfoPresent: get constructs one with the context from mContextProvider, then
 * runs the members injector so its api field is set before it is returned.
 */
package com.ixdenex.wangwang.ui.activity.setting.equipment;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EquipmentInfoPresent_Factory implements Factory<EquipmentInfoPresent> {
  private final MembersInjector<EquipmentInfoPresent> equipmentInfoPresentMembersInjector;
  private final Provider<Context> mContextProvider;

  public EquipmentInfoPresent_Factory(
      MembersInjector<EquipmentInfoPresent> equipmentInfoPresentMembersInjector,
      Provider<Context> mContextProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise null arguments are stored
    // as given.
    assert equipmentInfoPresentMembersInjector != null;
    this.equipmentInfoPresentMembersInjector = equipmentInfoPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public EquipmentInfoPresent get() {  
    // A new presenter is built on every get call, and nothing is cached here.
    return MembersInjectors.injectMembers(
        equipmentInfoPresentMembersInjector, new EquipmentInfoPresent(mContextProvider.get()));
  }

  public static Factory<EquipmentInfoPresent> create(
      MembersInjector<EquipmentInfoPresent> equipmentInfoPresentMembersInjector,
      Provider<Context> mContextProvider) {  
    return new EquipmentInfoPresent_Factory(equipmentInfoPresentMembersInjector, mContextProvider);
  }
}
