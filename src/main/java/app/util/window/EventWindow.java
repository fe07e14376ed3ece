/*
 * Mutable holder for two event queues, a time window and a limit whose checks depend on the active
 * flag; reset returns every field to the state the constructor leaves.
 */
package app.util.window;

import java.util.ArrayDeque;

public class EventWindow {

  public ArrayDeque pendingEvents;
  public ArrayDeque completedEvents;
  public long windowStart = 0;
  public long windowEnd = 0;
  public boolean active = false;
  public long limit = 0;

  public EventWindow() {
    pendingEvents = new ArrayDeque<>();
    completedEvents = new ArrayDeque<>();
  }

  public boolean isAfterLimit(final long timestamp) {
    return active && timestamp > limit;
  }

  public boolean isWithinLimit(final long timestamp) {
    // With limit 100 and active false, timestamp 100 passes and 101 fails; while active, every
    // timestamp passes.
    return active || limit >= timestamp;
  }

  public void reset() {
    pendingEvents.clear();
    completedEvents.clear();
    windowStart = 0;
    windowEnd = 0;
    active = false;
    limit = 0;
  }

}
