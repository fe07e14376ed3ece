package app.di.converter;

import app.api.MaintenanceInterceptor;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class ApiConfigProvider implements Factory<MaintenanceInterceptor> {
  /**
   * Supplies the MaintenanceInterceptor binding from the module's createErrorAdapter, checked by
   * Preconditions.
   */
  public static MaintenanceInterceptor provideApiConfig(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createErrorAdapter());
  }
}
