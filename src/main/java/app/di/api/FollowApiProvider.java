package app.di.api;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowApi;

import retrofit2.Retrofit;

public abstract class FollowApiProvider implements Factory<FollowApi> {
  /**
   * Builds FollowApi from the injected Retrofit through createFollowApi, with the result checked
   * by ProvidesChecks.
   */
  public static FollowApi provideFollowApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return ProvidesChecks.checkNotNull(instance.createFollowApi(retrofit));
  }
}
