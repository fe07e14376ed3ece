/*
 * Dagger factory that resolves a Clock from its provider on each get call and passes it to
 * SchedulerConfigModule, rejecting a null config.
 */
package app.transport.scheduling;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulerConfigFactory implements Factory<SchedulerConfig> {
  private final Provider<Clock> clockProvider;

  public SchedulerConfigFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public SchedulerConfig get() {
    return provideSchedulerConfig(clockProvider.get());
  }

  public static SchedulerConfigFactory create(Provider<Clock> clockProvider) {
    return new SchedulerConfigFactory(clockProvider);
  }

  public static SchedulerConfig provideSchedulerConfig(Clock monotonicClock) {
    // checkNotNull throws with this message if the module returns null, so callers of get or
    // provideSchedulerConfig receive either a config or an exception.
    return Preconditions.checkNotNull(SchedulerConfigModule.provideSchedulerConfig(monotonicClock),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
