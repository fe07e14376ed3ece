/*
 * Builds the WorkScheduler as a new DefaultWorkScheduler from the application context, event store
 * and scheduler config; each call creates a separate instance, and WorkSchedulerFactory checks the
 * result.
 */
package app.transport.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

import jobs.DefaultWorkScheduler;

/**
 * Module for WorkScheduler.
 */
public abstract class WorkSchedulerModule {

  static WorkScheduler provideWorkScheduler(
      Context applicationContext,
      EventStore eventStore,
      SchedulerConfig config, Clock clock) {
    return new DefaultWorkScheduler(applicationContext, eventStore, config);
  }
}
