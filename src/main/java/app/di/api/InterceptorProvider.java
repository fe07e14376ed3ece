package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.SNSApiRequestHeaderInterceptor;

import okhttp3.Interceptor;

public abstract class InterceptorProvider implements Factory<Interceptor> {
  /**
   * Exposes the SNSApiRequestHeaderInterceptor as a plain Interceptor binding through the module,
   * with the result checked by Preconditions.
   */
  public static Interceptor provideInterceptor(SnsApiModule instance,
      SNSApiRequestHeaderInterceptor apiRequestHeaderInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiInterceptor(apiRequestHeaderInterceptor));
  }
}
