package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileApi;

import retrofit2.Retrofit;

public abstract class GameProfileApiProvider implements Factory<GameProfileApi> {
  /**
   * Builds GameProfileApi from the injected Retrofit through the module's createGameProfileApi,
   * with the result checked by Preconditions.
   */
  public static GameProfileApi provideGameProfileApi(RetrofitApiFactory instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createGameProfileApi(retrofit));
  }
}
