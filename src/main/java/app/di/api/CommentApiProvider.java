package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommentApi;

import retrofit2.Retrofit;

public abstract class CommentApiProvider implements Factory<CommentApi> {
  /**
   * Builds CommentApi from the injected Retrofit through createCommentApi, with the result checked
   * by Preconditions.
   */
  public static CommentApi provideCommentApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createCommentApi(retrofit));
  }
}
