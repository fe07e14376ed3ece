package app.di.api;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.SupportApi;

import retrofit2.Retrofit;

public abstract class SupportApiProvider implements Factory<SupportApi> {
  /**
   * Builds SupportApi from the injected Retrofit through createSupportApi, with the result checked
   * by ProvidesChecks.
   */
  public static SupportApi provideSupportApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return ProvidesChecks.checkNotNull(instance.createSupportApi(retrofit));
  }
}
