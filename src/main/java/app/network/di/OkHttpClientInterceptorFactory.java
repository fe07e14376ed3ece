/*
 * Static provider of an OkHttpClient that NetworkModule derives from a base client plus a single
 * MonstForLineApiRequestHeaderInterceptor rather than an interceptor set; checkNotNullFromProvides
 * throws if the module returns null.
 */
package app.network.di;

import dagger.internal.Factory;

import jp.veldalix.gamewith.infra.datasource.network.monst.MonstForLineApiRequestHeaderInterceptor;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public abstract class OkHttpClientInterceptorFactory implements Factory<OkHttpClient> {
  public OkHttpClientInterceptorFactory() {
  }

  public static OkHttpClient provideClientWithRequestHeaders(NetworkModule instance,
      OkHttpClient baseClient,
      MonstForLineApiRequestHeaderInterceptor monstForLineApiRequestHeaderInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideClientWithRequestHeaders(baseClient, monstForLineApiRequestHeaderInterceptor));
  }
}
