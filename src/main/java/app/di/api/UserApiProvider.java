package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserApi;

import retrofit2.Retrofit;

public abstract class UserApiProvider implements Factory<UserApi> {
  /**
   * Builds UserApi from the injected Retrofit through createUserApi, with the result checked by
   * Preconditions.
   */
  public static UserApi provideUserApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createUserApi(retrofit));
  }
}
