/*
 * Supplies SchedulerConfig.getDefault for the given monotonic clock; SchedulerConfigFactory calls
 * this and checks the result for null.
 */
package app.transport.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Module for SchedulerConfig.
 */
public abstract class SchedulerConfigModule {

  static SchedulerConfig provideSchedulerConfig(Clock monotonicClock) {
    return SchedulerConfig.getDefault(monotonicClock);
  }
}
