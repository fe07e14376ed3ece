package app.di.converter;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import retrofit2.converter.moshi.MoshiConverterFactory;

public abstract class MoshiConverterFactoryProvider implements Factory<MoshiConverterFactory> {
  /**
   * Builds the converter factory from the injected Moshi through the module, with the result
   * checked by ProvidesChecks.
   */
  public static MoshiConverterFactory provideMoshiConverterFactory(NetworkModule instance,
      Moshi moshi) {
    return ProvidesChecks.checkNotNull(instance.createMoshiConverterFactory(moshi));
  }
}
