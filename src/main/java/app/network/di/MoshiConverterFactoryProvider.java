/*
 * Static provider that has NetworkModule wrap a Moshi instance in a Retrofit
 * MoshiConverterFactory; checkNotNullFromProvides throws if the module returns null.
 */
package app.network.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import retrofit2.converter.moshi.MoshiConverterFactory;

public abstract class MoshiConverterFactoryProvider implements Factory<MoshiConverterFactory> {
  public MoshiConverterFactoryProvider() {
  }

  public static MoshiConverterFactory provideMoshiConverterFactory(NetworkModule instance,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoshiConverterFactory(moshi));
  }
}
