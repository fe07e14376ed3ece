package app.di.api;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp.OgpApi;

import retrofit2.Retrofit;

public abstract class OgpApiProvider implements Factory<OgpApi> {
  /**
   * Builds OgpApi from the injected Retrofit through createOgpApi, with the result checked by
   * ProvidesChecks.
   */
  public static OgpApi provideOgpApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return ProvidesChecks.checkNotNull(instance.createOgpApi(retrofit));
  }
}
