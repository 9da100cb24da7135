/*
 * Nothing here is scoped, so each injection builds a new Api and ApiCache. Each one gets a client
 * from the application component (the "api" or "apiCache" singleton) and this activity as its
 * context.
 */
package com.calrovel.injection.module;

import android.app.Activity;
import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.ApiCache;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

/**
 * Provides the activity as context, and builds the Api and ApiCache for it.
 */
@Module
public class ActivityModule {

    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    @ActivityContext
    Context provideContext() {
        return mActivity;
    }

    @Provides
    Api provideApi(@Named("api") OkHttpClient okHttpClient, @ActivityContext Context mContext) {
        return new Api(okHttpClient, mContext);
    }

    /**
     * The "apiCache" client is the one that ApiModule builds with an HTTP cache.
     */
    @Provides
    ApiCache provideApiCache(@Named("apiCache") OkHttpClient okHttpClient, @ActivityContext Context mContext) {
        return new ApiCache(okHttpClient, mContext);
    }
}
