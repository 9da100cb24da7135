package com.calrovel.injection.module;

import android.app.Application;

import com.calrovel.net.OkHttpHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Provides the HTTP clients: "api" for the backend calls, "apiCache" (the same settings plus an
 * HTTP cache in the app's cache folder) for the menu calls of ApiCache, and the OkHttp helper.
 */
@Module
public class ApiModule {

    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private final Application mApplication;

    public ApiModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    @Named("api")
    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    @Named("apiCache")
    public OkHttpClient provideOkHttpClientCache() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(new File(mApplication.getCacheDir(), "http_cache"), CACHE_SIZE))
                .build();
    }

    @Provides
    @Singleton
    public OkHttpHelper provideOkHttpHelper(@Named("api") OkHttpClient client) {
        return new OkHttpHelper(client);
    }
}
