package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowApi;

import retrofit2.Retrofit;

public abstract class FollowApiProvider implements Factory<FollowApi> {
  /**
   * Builds FollowApi from the injected Retrofit through createFollowApi, with the result checked
   * by Preconditions.
   */
  public static FollowApi provideFollowApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createFollowApi(retrofit));
  }
}
