/*
 * Takes events bound for a transport backend and handles them on the executor rather than the
 * caller's thread. There it looks up the backend by name and lets it decorate the event. It then
 * stores the event and asks the WorkScheduler to process it, and only that store-then-schedule
 * pair runs inside the SynchronizationGuard. The callback receives null on success or the
 * exception on failure.
 */
package app.transport.scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Tells a TransportBackend to decorate an event, persists it, schedules a job for
 * processing it and calls a callback function when done.
 *
 */
public class DefaultScheduler implements Scheduler {

  /**
   * Logs under TransportRuntime's class name, so these warnings appear in that logger's output and
   * not under this class.
   */
  private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

  private final BackendRegistry backendRegistry;
  private final WorkScheduler workScheduler;
  private final Executor executor;
  private final EventStore eventStore;
  private final SynchronizationGuard guard;

  public DefaultScheduler(
      Executor executor,
      BackendRegistry backendRegistry,
      WorkScheduler workScheduler,
      EventStore eventStore,
      SynchronizationGuard guard) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.workScheduler = workScheduler;
    this.eventStore = eventStore;
    this.guard = guard;
  }

  @Override
  public void schedule(
      final TransportContext transportContext,
      final EventInternal event,
      final TransportScheduleCallback callback) {
    // schedule returns at once; lookup, storage and every callback invocation happen later on the
    // executor.
    executor.execute(
        () -> {
          try {
            TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
            // An unknown backend name is reported to the callback as an IllegalArgumentException,
            // and nothing is stored or scheduled.
            if (backend == null) {
              String message =
                  String.format(
                      "Transport backend '%s' is not registered", transportContext.getBackendName());
              logger.warning(message);
              callback.onSchedule(new IllegalArgumentException(message));
              return;
            }
            EventInternal decorated = backend.decorate(event);
            guard.runCriticalSection(() -> persistAndSchedule(transportContext, decorated));
            callback.onSchedule(null);
          } catch (Exception ex) {
            logger.warning("Error scheduling event " + ex.getMessage());
            callback.onSchedule(ex);
          }
        });
  }

  /**
   * Stores the event before scheduling work for its context with attempt number 1, so the event is
   * already in the store once work is queued. The null return only satisfies the guard's
   * value-returning critical section.
   */
  private Object persistAndSchedule(TransportContext transportContext,
      EventInternal event) {
    eventStore.persist(transportContext, event);
    workScheduler.schedule(transportContext, 1);

    return null;
  }
}
