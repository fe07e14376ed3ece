/*
 * Writes task-queue log lines at fine level through OkHttp's TaskRunner logger and formats
 * nanosecond durations for them.
 */
package app.util.task

import okhttp3.internal.concurrent.TaskRunner

object TaskLogger {

  fun log(
    task: Task,
    queue: TaskQueue,
    msg: String
  ) {
    write(task, queue, msg)
  }

  fun formatDuration(ns: Long): String {
    val value: Long
    val unit: String
    // Rounds to the nearest unit, away from zero for negatives, and switches units at 999_500 so a
    // value never shows as 1000; e.g. 1_500_000 ns gives (1_500_000 + 500_000) / 1_000_000 = 2,
    // printed as "  2 ms" after padding to six characters.
    when {
      ns <= -999_500_000 -> {
        value = (ns - 500_000_000) / 1_000_000_000
        unit = " s "
      }
      ns <= -999_500 -> {
        value = (ns - 500_000) / 1_000_000
        unit = " ms"
      }
      ns <= 0 -> {
        value = (ns - 500) / 1_000
        unit = " \u00b5s"
      }
      ns < 999_500 -> {
        value = (ns + 500) / 1_000
        unit = " \u00b5s"
      }
      ns < 999_500_000 -> {
        value = (ns + 500_000) / 1_000_000
        unit = " ms"
      }
      else -> {
        value = (ns + 500_000_000) / 1_000_000_000
        unit = " s "
      }
    }
    return String.format("%6s", "$value$unit")
  }

  private inline fun write(
    task: Task,
    queue: TaskQueue,
    msg: String
  ) = TaskRunner.logger.fine("${queue.name} ${"%-22s".format(msg)}: ${task.name}")
}
