/*
 * Static provider of a MonstMultiApi that MonstApiFactory builds from the given OkHttpClient and
 * Moshi converter; checkNotNullFromProvides turns a null result from the module into an exception.
 */
package app.network.di;

import dagger.internal.Factory;

import jp.veldalix.gamewith.infra.datasource.network.monst.multi.MonstMultiApi;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

import retrofit2.converter.moshi.MoshiConverterFactory;

public abstract class MonstMultiApiMoshiFactory implements Factory<MonstMultiApi> {
  public MonstMultiApiMoshiFactory() {
  }

  public static MonstMultiApi provideMonstMultiApiWithMoshi(MonstApiFactory instance,
      OkHttpClient okHttpClient, MoshiConverterFactory moshiConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideMonstMultiApiWithMoshi(okHttpClient, moshiConverterFactory));
  }
}
