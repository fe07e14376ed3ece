/*
 * Static provider of an OkHttpClient that NetworkModule derives from a base client and a set of
 * interceptors, with a null result rejected by checkNotNullFromProvides.
 */
package app.network.di;

import dagger.internal.Factory;

import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public abstract class OkHttpClientFactory implements Factory<OkHttpClient> {
  public OkHttpClientFactory() {
  }

  public static OkHttpClient provideClientWithInterceptors(NetworkModule instance,
      OkHttpClient baseClient, Set<Interceptor> interceptors) {
    return Preconditions.checkNotNullFromProvides(instance.provideClientWithInterceptors(baseClient, interceptors));
  }
}
