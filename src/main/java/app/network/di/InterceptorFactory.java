package app.network.di;

import dagger.internal.Factory;

import jp.veldalix.gamewith.infra.datasource.network.monst.MonstApiHeaderInterceptor;

import okhttp3.Interceptor;

import dagger.internal.Preconditions;

public abstract class InterceptorFactory implements Factory<Interceptor> {
  public InterceptorFactory() {
  }

  /**
   * Returns the header interceptor typed as okhttp3.Interceptor, the element type of the
   * Set<Interceptor> that the client providers take.
   */
  public static Interceptor provideInterceptor(NetworkModule instance,
      MonstApiHeaderInterceptor monstApiHeaderInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptor(monstApiHeaderInterceptor));
  }
}
