package app.di.converter;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class GsonConverterFactoryProvider implements Factory<GsonConverterFactory> {
  /**
   * Delegates to the module's createGsonConverterFactory and passes the result through
   * Preconditions.checkNotNullFromProvides.
   */
  public static GsonConverterFactory provideGsonConverterFactory(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createGsonConverterFactory());
  }
}
