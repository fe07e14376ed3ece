package app.di.converter;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class RxJava2CallAdapterFactoryProvider implements Factory<RxJava2CallAdapterFactory> {
  /**
   * Supplies the RxJava2 call adapter factory from the module, passed through
   * Preconditions.checkNotNullFromProvides.
   */
  public static RxJava2CallAdapterFactory provideRxJava2CallAdapterFactory(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createRxJava2CallAdapterFactory());
  }
}
