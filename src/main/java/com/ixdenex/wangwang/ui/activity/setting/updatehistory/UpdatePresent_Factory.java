/*
 * Dagger factory that creates UpdatePresent. Each get call builds a fresh instance with a context
 * from the provider and then passes it through the members injector, which fills the api field.
 * Construction always comes before field injection, so api is not yet set while the constructor
 * runs.
 */
package com.ixdenex.wangwang.ui.activity.setting.updatehistory;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UpdatePresent_Factory implements Factory<UpdatePresent> {
    private final MembersInjector<UpdatePresent> updatePresentMembersInjector;
    private final Provider<Context> mContextProvider;

    public UpdatePresent_Factory(MembersInjector<UpdatePresent> updatePresentMembersInjector, Provider<Context> mContextProvider) {
        assert updatePresentMembersInjector != null;
        this.updatePresentMembersInjector = updatePresentMembersInjector;
        assert mContextProvider != null;
        this.mContextProvider = mContextProvider;
    }

    @Override
    public UpdatePresent get() {
        // The constructor runs first, and the members injector then sets api on the new object
        // before it is returned.
        return MembersInjectors.injectMembers(updatePresentMembersInjector, new UpdatePresent(mContextProvider.get()));
    }

    public static Factory<UpdatePresent> create(MembersInjector<UpdatePresent> updatePresentMembersInjector, Provider<Context> mContextProvider) {
        return new UpdatePresent_Factory(updatePresentMembersInjector, mContextProvider);
    }
}
