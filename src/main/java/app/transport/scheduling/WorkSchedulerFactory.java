/*
 * Dagger factory for WorkScheduler. Each get call resolves a Context, EventStore, SchedulerConfig
 * and Clock from their providers and hands them to WorkSchedulerModule, throwing if the module
 * returns null. The WorkScheduler it yields is the type that DefaultScheduler uses to queue
 * processing after persisting an event.
 */
package app.transport.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkSchedulerFactory implements Factory<WorkScheduler> {
  private final Provider<Context> contextProvider;
  private final Provider<EventStore> storeProvider;
  private final Provider<SchedulerConfig> configProvider;
  private final Provider<Clock> clockProvider;

  public WorkSchedulerFactory(
      Provider<Context> contextProvider,
      Provider<EventStore> storeProvider,
      Provider<SchedulerConfig> configProvider, Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public WorkScheduler get() {
    return provideWorkScheduler(
        contextProvider.get(), storeProvider.get(),
        configProvider.get(), clockProvider.get());
  }

  public static WorkSchedulerFactory create(
      Provider<Context> contextProvider,
      Provider<EventStore> storeProvider,
      Provider<SchedulerConfig> configProvider, Provider<Clock> clockProvider) {
    return new WorkSchedulerFactory(
        contextProvider, storeProvider, configProvider, clockProvider);
  }

  public static WorkScheduler provideWorkScheduler(
      Context applicationContext,
      EventStore eventStore,
      SchedulerConfig config, Clock clock) {
    // The null check with this message turns a null module result into an exception when the
    // WorkScheduler is provided.
    return Preconditions.checkNotNull(
        WorkSchedulerModule.provideWorkScheduler(applicationContext,
            eventStore, config, clock),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
