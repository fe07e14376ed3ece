package app.di.converter;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class GsonConverterFactoryProvider implements Factory<GsonConverterFactory> {
  /**
   * Delegates to the module's createGsonConverterFactory and passes the result through
   * ProvidesChecks.checkNotNull.
   */
  public static GsonConverterFactory provideGsonConverterFactory(NetworkModule instance) {
    return ProvidesChecks.checkNotNull(instance.createGsonConverterFactory());
  }
}
