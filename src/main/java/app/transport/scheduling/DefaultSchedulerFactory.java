/*
 * Dagger factory for DefaultScheduler. An instance holds one Provider per dependency and builds a
 * new scheduler on every get call. create wraps the given providers, and newInstance builds a
 * scheduler directly from ready values without any provider.
 */
package app.transport.scheduling;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DefaultSchedulerFactory implements Factory<DefaultScheduler> {
  /**
   * Dependencies are kept as providers, so each one is resolved when get runs, not when the
   * factory is built.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<BackendRegistry> registryProvider;

  private final Provider<WorkScheduler> schedulerProvider;

  private final Provider<EventStore> storeProvider;

  private final Provider<SynchronizationGuard> guardProvider;

  public DefaultSchedulerFactory(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> registryProvider,
      Provider<WorkScheduler> schedulerProvider,
      Provider<EventStore> storeProvider,
      Provider<SynchronizationGuard> guardProvider) {
    this.executorProvider = executorProvider;
    this.registryProvider = registryProvider;
    this.schedulerProvider = schedulerProvider;
    this.storeProvider = storeProvider;
    this.guardProvider = guardProvider;
  }

  @Override
  public DefaultScheduler get() {
    return newInstance(
        executorProvider.get(),
        registryProvider.get(),
        schedulerProvider.get(),
        storeProvider.get(),
        guardProvider.get());
  }

  public static DefaultSchedulerFactory create(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> registryProvider,
      Provider<WorkScheduler> schedulerProvider,
      Provider<EventStore> storeProvider,
      Provider<SynchronizationGuard> guardProvider) {
    return new DefaultSchedulerFactory(
        executorProvider, registryProvider, schedulerProvider, storeProvider, guardProvider);
  }

  /**
   * The argument order must match DefaultScheduler's constructor. The result is returned without a
   * null check, since a constructor call cannot yield null.
   */
  public static DefaultScheduler newInstance(
      Executor executor,
      BackendRegistry backendRegistry,
      WorkScheduler workScheduler,
      EventStore eventStore,
      SynchronizationGuard guard) {
    return new DefaultScheduler(
        executor, backendRegistry, workScheduler, eventStore, guard);
  }
}
