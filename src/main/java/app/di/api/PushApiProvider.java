package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushApi;

import retrofit2.Retrofit;

public abstract class PushApiProvider implements Factory<PushApi> {
  /**
   * Builds PushApi from the injected Retrofit through createPushApi, with the result checked by
   * Preconditions.
   */
  public static PushApi providePushApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createPushApi(retrofit));
  }
}
