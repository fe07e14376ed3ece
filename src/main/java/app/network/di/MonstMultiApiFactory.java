package app.network.di;

import dagger.internal.Factory;

import jp.veldalix.gamewith.infra.datasource.network.monst.multi.MonstMultiApi;

import okhttp3.OkHttpClient;

import provision.ProvisionChecks;

public abstract class MonstMultiApiFactory implements Factory<MonstMultiApi> {
  public MonstMultiApiFactory() {
  }

  /**
   * The module's result goes through ProvisionChecks.checkNotNull before it is handed to any
   * injection site.
   */
  public static MonstMultiApi provideMonstMultiApi(MonstApiFactory instance,
      OkHttpClient okHttpClient) {
    return ProvisionChecks.checkNotNull(instance.provideMonstMultiApi(okHttpClient));
  }
}
