package app.util.task

/**
 * Names must be unique enough to tell tasks apart in logs, since toString returns only the name.
 */
abstract class Task(/** Human-readable name of this task, also returned by [toString]. */
  val name: String,
  val isCancelable: Boolean
  = true) {
  /**
   * Returns the queue currently holding this task, or null if it is not enqueued.
   */
  var queue: TaskQueue? = null
    private set

  /**
   * Scheduled execution time of this task in nanoseconds; -1L until it is set.
   */
  var nextExecuteNanos = -1L

  /** Assigns this task to [queue]; a task may belong to only one queue at a time. */
  fun setQueue(queue: TaskQueue) {
    // Re-assigning the same queue is a no-op, so repeated calls are allowed.
    if (this.queue === queue) return
    // A task already held by a different queue cannot be moved without first leaving it.
    this.queue?.let { throw IllegalStateException("task is in multiple queues") }
    this.queue = queue

  }

  /** Returns this task's name. */
  override fun toString(): String = name

  /**
   * Executes this task and returns the delay to wait until this task should be scheduled to run again.
   */
  abstract fun runOnce(): Long
}
