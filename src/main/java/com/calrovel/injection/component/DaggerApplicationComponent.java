/*
 * Obtained through builder() with both modules set, then build(); the constructor wires every
 * provider once in initialize. The application and context providers call the module on every get,
 * while the three OkHttp providers are wrapped in DoubleCheck: the first get builds the object,
 * and later gets return it. The helper provider takes its client from provideOkHttpClientProvider,
 * so getOkHttpHelper and getOkHttpClient share one "api" client.
 */
package com.calrovel.injection.component;

import android.app.Application;
import android.content.Context;

import com.calrovel.injection.module.ApiModule;
import com.calrovel.injection.module.ApplicationModule;
import com.calrovel.net.OkHttpHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Application-level component in the Dagger 2 generated style. The two clients and the helper
 * are singletons: built on first use, then the same instance every time.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<OkHttpClient> provideOkHttpClientCacheProvider;

  private Provider<OkHttpHelper> provideOkHttpHelperProvider;

  private DaggerApplicationComponent(Builder builder) {
    // This check runs only when assertions are enabled; build() has already rejected missing
    // modules.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApplicationModule applicationModule = builder.applicationModule;
    final ApiModule apiModule = builder.apiModule;

    // Unscoped: each get calls the module again. The module returns its stored field, so the
    // instance is the same anyway.
    this.provideApplicationProvider =
        () -> Preconditions.checkNotNull(
            applicationModule.provideApplication(),
            "Cannot return null from a non-@Nullable @Provides method");

    this.provideContextProvider =
        () -> Preconditions.checkNotNull(
            applicationModule.provideContext(),
            "Cannot return null from a non-@Nullable @Provides method");

    // DoubleCheck caches the first result and uses locking so that concurrent first calls still
    // build only one client.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            () -> Preconditions.checkNotNull(
                apiModule.provideOkHttpClient(),
                "Cannot return null from a non-@Nullable @Provides method"));

    // This second singleton carries the HTTP cache, so it is a different instance from the "api"
    // client.
    this.provideOkHttpClientCacheProvider =
        DoubleCheck.provider(
            () -> Preconditions.checkNotNull(
                apiModule.provideOkHttpClientCache(),
                "Cannot return null from a non-@Nullable @Provides method"));

    // The helper is built from the cached "api" singleton, not a new client; the "apiCache" client
    // is not involved.
    this.provideOkHttpHelperProvider =
        DoubleCheck.provider(
            () -> Preconditions.checkNotNull(
                apiModule.provideOkHttpHelper(provideOkHttpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"));
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClientCache() {
    return provideOkHttpClientCacheProvider.get();
  }

  @Override
  public OkHttpHelper getOkHttpHelper() {
    return provideOkHttpHelperProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private Builder() {}

    /**
     * Fails fast with the module's class name when either module was never set.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module is rejected at once with a NullPointerException instead of failing later in
      // build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
