package app.di.converter;

import dagger.internal.Factory;

import inject.ProvidesChecks;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class RxJava2CallAdapterFactoryProvider implements Factory<RxJava2CallAdapterFactory> {
  /**
   * Supplies the RxJava2 call adapter factory from the module, passed through
   * ProvidesChecks.checkNotNull.
   */
  public static RxJava2CallAdapterFactory provideRxJava2CallAdapterFactory(NetworkModule instance) {
    return ProvidesChecks.checkNotNull(instance.createRxJava2CallAdapterFactory());
  }
}
