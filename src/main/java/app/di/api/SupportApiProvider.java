package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.SupportApi;

import retrofit2.Retrofit;

public abstract class SupportApiProvider implements Factory<SupportApi> {
  /**
   * Builds SupportApi from the injected Retrofit through createSupportApi, with the result checked
   * by Preconditions.
   */
  public static SupportApi provideSupportApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createSupportApi(retrofit));
  }
}
