/*
 * Builds a new ModifyFormPresent each time get is called. It constructs the presenter with a
 * Context taken from the provider, then runs the members injector on that instance so its api
 * field is set before the object is returned. Because constructor injection happens first and
 * field injection second, the presenter cannot use api inside its constructor.
 */
package com.ixdenex.wangwang.ui.activity.formdetail.modifyform;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ModifyFormPresent_Factory implements Factory<ModifyFormPresent> {
  private final MembersInjector<ModifyFormPresent> modifyFormPresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public ModifyFormPresent_Factory(
      MembersInjector<ModifyFormPresent> modifyFormPresentMembersInjector,
      Provider<Context> mContextProvider) {
    assert modifyFormPresentMembersInjector != null;
    this.modifyFormPresentMembersInjector = modifyFormPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ModifyFormPresent get() {
    return MembersInjectors.injectMembers(
        modifyFormPresentMembersInjector, new ModifyFormPresent(mContextProvider.get()));
  }

  public static Factory<ModifyFormPresent> create(
      MembersInjector<ModifyFormPresent> modifyFormPresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new ModifyFormPresent_Factory(modifyFormPresentMembersInjector, mContextProvider);
  }
}
