package app.network.di;

import dagger.internal.Factory;

import jp.veldalix.gamewith.infra.datasource.network.monst.collection.PrinoVelApi;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class PrinoVelApiFactory implements Factory<PrinoVelApi> {
  public PrinoVelApiFactory() {
  }

  /**
   * Builds PrinoVelApi from the shared client and a Gson converter, and the module's result
   * is checked for null.
   */
  public static PrinoVelApi providePrinoVelApi(MonstApiFactory instance,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providePrinoVelApi(okHttpClient, gsonConverterFactory));
  }
}
