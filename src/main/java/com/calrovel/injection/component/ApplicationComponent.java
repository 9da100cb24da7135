package com.calrovel.injection.component;

import android.app.Application;
import android.content.Context;

import com.calrovel.base.ApplicationContext;
import com.calrovel.injection.module.ApiModule;
import com.calrovel.injection.module.ApplicationModule;
import com.calrovel.net.OkHttpHelper;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Component;

import okhttp3.OkHttpClient;

/**
 * Application-wide objects handed on to every ActivityComponent: the two HTTP clients (plain and
 * cached) and the OkHttp helper.
 */
@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class})
public interface ApplicationComponent {

    @ApplicationContext
    Context context();

    Application application();

    @Named("api")
    OkHttpClient getOkHttpClient();

    @Named("apiCache")
    OkHttpClient getOkHttpClientCache();

    OkHttpHelper getOkHttpHelper();
}
