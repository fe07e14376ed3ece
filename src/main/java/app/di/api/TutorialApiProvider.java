package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.TutorialApi;

import retrofit2.Retrofit;

public abstract class TutorialApiProvider implements Factory<TutorialApi> {
  /**
   * Builds TutorialApi from the injected Retrofit through createTutorialApi, with the result
   * checked by Preconditions.
   */
  public static TutorialApi provideTutorialApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createTutorialApi(retrofit));
  }
}
