package app.di.api;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedApi;

import retrofit2.Retrofit;

public abstract class FeedApiProvider implements Factory<FeedApi> {
  /**
   * Builds FeedApi from the injected Retrofit through createFeedApi, with the result checked by
   * ProvidesChecks.
   */
  public static FeedApi provideFeedApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return ProvidesChecks.checkNotNull(instance.createFeedApi(retrofit));
  }
}
