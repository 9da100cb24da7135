/*
 * Both providers return the Application passed to the constructor: once as Application and once as
 * the Context qualified with @ApplicationContext.
 */
package com.calrovel.injection.module;

import android.app.Application;
import android.content.Context;

import com.calrovel.base.ApplicationContext;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application and its context.
 */
@Module
public class ApplicationModule {

    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    public Application provideApplication() {
        return mApplication;
    }

    @Provides
    @ApplicationContext
    public Context provideContext() {
        return mApplication;
    }
}
