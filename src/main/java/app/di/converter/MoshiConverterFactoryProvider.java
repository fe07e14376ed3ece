package app.di.converter;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import retrofit2.converter.moshi.MoshiConverterFactory;

public abstract class MoshiConverterFactoryProvider implements Factory<MoshiConverterFactory> {
  /**
   * Builds the converter factory from the injected Moshi through the module, with the result
   * checked by Preconditions.
   */
  public static MoshiConverterFactory provideMoshiConverterFactory(NetworkModule instance,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(instance.createMoshiConverterFactory(moshi));
  }
}
