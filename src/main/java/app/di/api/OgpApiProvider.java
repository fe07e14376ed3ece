package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp.OgpApi;

import retrofit2.Retrofit;

public abstract class OgpApiProvider implements Factory<OgpApi> {
  /**
   * Builds OgpApi from the injected Retrofit through createOgpApi, with the result checked by
   * Preconditions.
   */
  public static OgpApi provideOgpApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createOgpApi(retrofit));
  }
}
