package app.network.di;

import dagger.internal.Factory;

import jp.veldalix.gamewith.infra.datasource.network.monst.multi.MonstMultiApi;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public abstract class MonstMultiApiFactory implements Factory<MonstMultiApi> {
  public MonstMultiApiFactory() {
  }

  /**
   * The module's result goes through Preconditions.checkNotNullFromProvides before it is handed to any
   * injection site.
   */
  public static MonstMultiApi provideMonstMultiApi(MonstApiFactory instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideMonstMultiApi(okHttpClient));
  }
}
