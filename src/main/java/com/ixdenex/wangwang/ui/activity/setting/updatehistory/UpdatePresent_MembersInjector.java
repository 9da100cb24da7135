/*
 * Dagger members injector that sets UpdatePresent's api field from a provider.
 * UpdatePresent_Factory applies it to every instance it creates, right after construction.
 */
package com.ixdenex.wangwang.ui.activity.setting.updatehistory;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePresent_MembersInjector implements MembersInjector<UpdatePresent> {
    private final Provider<Api> apiProvider;

    public UpdatePresent_MembersInjector(Provider<Api> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(UpdatePresent instance) {
        // A null presenter is rejected with a NullPointerException before the provider is asked
        // for an Api.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.api = apiProvider.get();
    }

    public static MembersInjector<UpdatePresent> create(Provider<Api> apiProvider) {
        return new UpdatePresent_MembersInjector(apiProvider);
    }


    /**
     * Static form of the same assignment, without the null check on the instance.
     */
    public static void injectApi(UpdatePresent instance, Provider<Api> apiProvider) {
        instance.api = apiProvider.get();
    }
}
