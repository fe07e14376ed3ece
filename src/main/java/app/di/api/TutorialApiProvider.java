package app.di.api;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.TutorialApi;

import retrofit2.Retrofit;

public abstract class TutorialApiProvider implements Factory<TutorialApi> {
  /**
   * Builds TutorialApi from the injected Retrofit through createTutorialApi, with the result
   * checked by ProvidesChecks.
   */
  public static TutorialApi provideTutorialApi(RetrofitApiFactory instance, Retrofit retrofit) {
    return ProvidesChecks.checkNotNull(instance.createTutorialApi(retrofit));
  }
}
