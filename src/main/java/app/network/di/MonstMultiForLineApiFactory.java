/*
 * Static provider of MonstMultiForLineApi. It hands the OkHttpClient, a Gson converter and an
 * RxJava2 call adapter to MonstApiFactory in that order. The result then goes through
 * checkNotNullFromProvides, which throws rather than let null reach an injection site.
 */
package app.network.di;

import dagger.internal.Factory;

import jp.veldalix.gamewith.infra.datasource.network.monst.multi.MonstMultiForLineApi;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class MonstMultiForLineApiFactory implements Factory<MonstMultiForLineApi> {
  public MonstMultiForLineApiFactory() {
  }

  public static MonstMultiForLineApi provideMonstMultiForLineApi(MonstApiFactory instance,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideMonstMultiForLineApi(okHttpClient, gsonConverterFactory, rxJava2CallAdapterFactory));
  }
}
