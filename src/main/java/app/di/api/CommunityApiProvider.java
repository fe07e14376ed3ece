package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityApi;

import retrofit2.Retrofit;

public abstract class CommunityApiProvider implements Factory<CommunityApi> {
  /**
   * Builds CommunityApi from the injected Retrofit through the module's createCommunityApi, with
   * the result checked by Preconditions.
   */
  public static CommunityApi provideCommunityApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createCommunityApi(retrofit));
  }
}
