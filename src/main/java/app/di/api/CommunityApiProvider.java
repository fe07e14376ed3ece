package app.di.api;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityApi;

import retrofit2.Retrofit;

public abstract class CommunityApiProvider implements Factory<CommunityApi> {
  /**
   * Builds CommunityApi from the injected Retrofit through the module's createCommunityApi, with
   * the result checked by ProvidesChecks.
   */
  public static CommunityApi provideCommunityApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return ProvidesChecks.checkNotNull(instance.createCommunityApi(retrofit));
  }
}
