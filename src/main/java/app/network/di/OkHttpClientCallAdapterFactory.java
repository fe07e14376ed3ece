/*
 * Static provider of an OkHttpClient that NetworkModule derives from a base client, a set of
 * interceptors and a MaintenanceInterceptor. The module's result passes through
 * checkNotNullFromProvides, which throws on null.
 */
package app.network.di;

import dagger.internal.Factory;

import java.util.Set;

import app.api.MaintenanceInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public abstract class OkHttpClientCallAdapterFactory implements Factory<OkHttpClient> {
  public OkHttpClientCallAdapterFactory() {
  }

  public static OkHttpClient provideClientWithMaintenanceCheck(NetworkModule instance,
      OkHttpClient baseClient, Set<Interceptor> interceptors,
      MaintenanceInterceptor maintenanceInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideClientWithMaintenanceCheck(baseClient, interceptors, maintenanceInterceptor));
  }
}
