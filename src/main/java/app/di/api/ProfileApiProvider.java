package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.ProfileApi;

import retrofit2.Retrofit;

public abstract class ProfileApiProvider implements Factory<ProfileApi> {
  /**
   * Builds ProfileApi from the injected Retrofit through createProfileApi, with the result checked
   * by Preconditions.
   */
  public static ProfileApi provideProfileApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createProfileApi(retrofit));
  }
}
