package app.di.converter;

import app.api.MaintenanceInterceptor;

import dagger.internal.Factory;

import inject.ProvidesChecks;

public abstract class ApiConfigProvider implements Factory<MaintenanceInterceptor> {
  /**
   * Supplies the MaintenanceInterceptor binding from the module's createErrorAdapter, checked by
   * ProvidesChecks.
   */
  public static MaintenanceInterceptor provideApiConfig(NetworkModule instance) {
    return ProvidesChecks.checkNotNull(instance.createErrorAdapter());
  }
}
