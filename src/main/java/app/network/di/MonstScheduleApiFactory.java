/*
 * Static provider of MonstScheduleApi that passes the OkHttpClient and a Gson converter to
 * MonstApiFactory, returning the result only after checkNotNullFromProvides confirms it is not
 * null.
 */
package app.network.di;

import dagger.internal.Factory;

import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.MonstScheduleApi;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class MonstScheduleApiFactory implements Factory<MonstScheduleApi> {
  public MonstScheduleApiFactory() {
  }

  public static MonstScheduleApi provideMonstScheduleApi(MonstApiFactory instance,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideMonstScheduleApi(okHttpClient, gsonConverterFactory));
  }
}
