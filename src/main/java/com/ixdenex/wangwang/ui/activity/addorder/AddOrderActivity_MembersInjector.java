/*
 * Dagger members injector that sets AddOrderActivity's api field from a Provider. injectMembers
 * rejects a null activity and takes a new value from the provider on each call. The static
 * injectApi sets the same field without the null check.
 */
package com.ixdenex.wangwang.ui.activity.addorder;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddOrderActivity_MembersInjector
        implements MembersInjector<AddOrderActivity> {
    private final Provider<Api> apiProvider;

    public AddOrderActivity_MembersInjector(Provider<Api> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<AddOrderActivity> create(Provider<Api> apiProvider) {
        return new AddOrderActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(AddOrderActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.api = apiProvider.get();
    }

    public static void injectApi(AddOrderActivity instance, Provider<Api> apiProvider) {
        instance.api = apiProvider.get();
    }
}
