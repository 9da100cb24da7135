/*
 * Dagger members injector that fills UpdateActivity's updatePresent field from a provider during
 * field injection. Each injection calls the provider's get once and stores what it returns in the
 * field.
 */
package com.ixdenex.wangwang.ui.activity.setting.updatehistory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateActivity_MembersInjector implements MembersInjector<UpdateActivity> {
    private final Provider<UpdatePresent> updatePresentProvider;

    public UpdateActivity_MembersInjector(Provider<UpdatePresent> updatePresentProvider) {
        assert updatePresentProvider != null;
        this.updatePresentProvider = updatePresentProvider;
    }

    @Override
    public void injectMembers(UpdateActivity instance) {
        // A null activity is rejected with a NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.updatePresent = updatePresentProvider.get();
    }

    public static MembersInjector<UpdateActivity> create(Provider<UpdatePresent> updatePresentProvider) {
        return new UpdateActivity_MembersInjector(updatePresentProvider);
    }


    /**
     * Static form of the same assignment, without the null check on the instance.
     */
    public static void injectUpdatePresent(UpdateActivity instance, Provider<UpdatePresent> updatePresentProvider) {
        instance.updatePresent = updatePresentProvider.get();
    }
}
