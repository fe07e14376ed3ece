package app.di.api;

import app.api.MaintenanceInterceptor;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class ApiClientProvider implements Factory<OkHttpClient> {
  /**
   * Hands the base client, the whole interceptor set and the MaintenanceInterceptor to the
   * module's provideOkHttpClient; the result is checked by Preconditions.
   */
  public static OkHttpClient provideApiClient(SnsApiModule instance,
      OkHttpClient okHttpClient, Set<Interceptor> interceptors,
      MaintenanceInterceptor maintenanceInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(okHttpClient, interceptors, maintenanceInterceptor));
  }
}
