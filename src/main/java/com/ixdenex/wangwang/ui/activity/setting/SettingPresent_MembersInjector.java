/*
 * Dagger members injector that sets the package-visible api field of a SettingPresent from a
 * Provider<Api>. injectMembers throws NullPointerException for a null instance, while the static
 * injectApi does the same assignment without that check.
 */
package com.ixdenex.wangwang.ui.activity.setting;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingPresent_MembersInjector implements MembersInjector<SettingPresent> {
    private final Provider<Api> apiProvider;

    public SettingPresent_MembersInjector(Provider<Api> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<SettingPresent> create(Provider<Api> apiProvider) {
        return new SettingPresent_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(SettingPresent instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() on every injection, so whether instances are shared depends on the
        // provider's scope.
        instance.api = apiProvider.get();
    }

    public static void injectApi(SettingPresent instance, Provider<Api> apiProvider) {
        instance.api = apiProvider.get();
    }
}
