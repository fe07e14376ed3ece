package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedApi;

import retrofit2.Retrofit;

public abstract class FeedApiProvider implements Factory<FeedApi> {
  /**
   * Builds FeedApi from the injected Retrofit through createFeedApi, with the result checked by
   * Preconditions.
   */
  public static FeedApi provideFeedApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createFeedApi(retrofit));
  }
}
