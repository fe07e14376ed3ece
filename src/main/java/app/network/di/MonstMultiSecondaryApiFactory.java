/*
 * A second static provider of MonstMultiApi. It takes the same client and Moshi converter as
 * MonstMultiApiMoshiFactory but calls provideMonstMultiApiWithMoshiFactory on the module, and
 * checkNotNullFromProvides throws if that returns null.
 */
package app.network.di;

import dagger.internal.Factory;

import jp.veldalix.gamewith.infra.datasource.network.monst.multi.MonstMultiApi;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

import retrofit2.converter.moshi.MoshiConverterFactory;

public abstract class MonstMultiSecondaryApiFactory implements Factory<MonstMultiApi> {
  public MonstMultiSecondaryApiFactory() {
  }

  public static MonstMultiApi provideMonstMultiApiWithMoshiFactory(MonstApiFactory instance,
      OkHttpClient okHttpClient, MoshiConverterFactory moshiConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideMonstMultiApiWithMoshiFactory(okHttpClient, moshiConverterFactory));
  }
}
