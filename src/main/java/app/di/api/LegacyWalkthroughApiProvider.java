package app.di.api;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.LegacyWalkthroughApi;

import retrofit2.Retrofit;

public abstract class LegacyWalkthroughApiProvider implements Factory<LegacyWalkthroughApi> {
  /**
   * Builds LegacyWalkthroughApi from the injected Retrofit through the module's
   * createLegacyWalkthroughApi, with the result checked by ProvidesChecks.
   */
  public static LegacyWalkthroughApi provideLegacyWalkthroughApi(RetrofitApiFactory instance,
      Retrofit retrofit) {
    return ProvidesChecks.checkNotNull(instance.createLegacyWalkthroughApi(retrofit));
  }
}
