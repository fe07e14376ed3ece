package app.di.api;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommentApi;

import retrofit2.Retrofit;

public abstract class CommentApiProvider implements Factory<CommentApi> {
  /**
   * Builds CommentApi from the injected Retrofit through createCommentApi, with the result checked
   * by ProvidesChecks.
   */
  public static CommentApi provideCommentApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return ProvidesChecks.checkNotNull(instance.createCommentApi(retrofit));
  }
}
