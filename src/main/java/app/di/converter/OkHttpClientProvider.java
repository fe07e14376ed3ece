package app.di.converter;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import okhttp3.OkHttpClient;

public abstract class OkHttpClientProvider implements Factory<OkHttpClient> {
  /**
   * Supplies the OkHttpClient built by the module's createOkHttpClient, checked by ProvidesChecks.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance) {
    return ProvidesChecks.checkNotNull(instance.createOkHttpClient());
  }
}
