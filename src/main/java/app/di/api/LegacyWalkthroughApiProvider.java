package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.LegacyWalkthroughApi;

import retrofit2.Retrofit;

public abstract class LegacyWalkthroughApiProvider implements Factory<LegacyWalkthroughApi> {
  /**
   * Builds LegacyWalkthroughApi from the injected Retrofit through the module's
   * createLegacyWalkthroughApi, with the result checked by Preconditions.
   */
  public static LegacyWalkthroughApi provideLegacyWalkthroughApi(RetrofitApiFactory instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createLegacyWalkthroughApi(retrofit));
  }
}
