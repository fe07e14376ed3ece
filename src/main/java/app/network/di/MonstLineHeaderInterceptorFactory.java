package app.network.di;

import dagger.internal.Factory;

import jp.veldalix.gamewith.infra.datasource.network.monst.MonstForLineApiRequestHeaderInterceptor;

import dagger.internal.Preconditions;

public abstract class MonstLineHeaderInterceptorFactory implements Factory<MonstForLineApiRequestHeaderInterceptor> {
  public MonstLineHeaderInterceptorFactory() {
  }

  /**
   * Takes no dependencies, so the module creates this interceptor itself. Its concrete type is
   * what provideClientWithRequestHeaders requires.
   */
  public static MonstForLineApiRequestHeaderInterceptor provideRequestHeaderInterceptor(
      NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRequestHeaderInterceptor());
  }
}
