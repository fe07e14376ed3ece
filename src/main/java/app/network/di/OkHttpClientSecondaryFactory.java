/*
 * Static provider that asks NetworkModule's provideLongTimeoutClient for a client derived from the
 * base client and the interceptor set, rejecting a null result through checkNotNullFromProvides.
 */
package app.network.di;

import dagger.internal.Factory;

import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public abstract class OkHttpClientSecondaryFactory implements Factory<OkHttpClient> {
  public OkHttpClientSecondaryFactory() {
  }

  public static OkHttpClient provideLongTimeoutClient(NetworkModule instance,
      OkHttpClient baseClient, Set<Interceptor> interceptors) {
    return Preconditions.checkNotNullFromProvides(instance.provideLongTimeoutClient(baseClient, interceptors));
  }
}
