package app.di.converter;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class OkHttpClientProvider implements Factory<OkHttpClient> {
  /**
   * Supplies the OkHttpClient built by the module's createOkHttpClient, checked by Preconditions.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpClient());
  }
}
