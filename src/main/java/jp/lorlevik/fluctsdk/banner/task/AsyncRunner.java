/*
 * Runs a Task built by a factory and hands its outcome to a TaskCallback as a Result. The Result
 * is either a Success, carrying an advertising ID and a limit-ad-tracking flag, or a Failure,
 * carrying the error. The package-private constructor lets a different TaskFactory be supplied in
 * place of the default one.
 */
package jp.lorlevik.fluctsdk.banner.task;

import android.content.Context;
import android.os.AsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

public class AsyncRunner {
    private final TaskFactory factory;

    public AsyncRunner() {
        this(new TaskFactory() {
            @Override
            public Task create(Context context, TaskCallback callback) {
                return new Task(context, callback);
            }
        });
    }

    AsyncRunner(TaskFactory factory) {
        this.factory = factory;
    }

    public void run(Context context, TaskCallback callback) {
        Task task = factory.create(context, callback);
        // A Task that is an AsyncTask is started through the instrumentation helper that wraps
        // AsyncTask execution; any other Task is started with its own execute.
        if (!(task instanceof AsyncTask)) {
            task.execute();
        } else {
            AsyncTaskInstrumentation.execute(task);
        }
    }

    interface TaskFactory {
        Task create(Context context, TaskCallback callback);
    }

    public interface TaskCallback {
        void onResult(Result result);
    }

    public static abstract class Result {
        /**
         * The private constructor limits subclasses to those nested in AsyncRunner, so a Result is
         * always a Success or a Failure.
         */
        private Result() {
        }
    }

    public static class Success extends Result {
        public final String advertisingId;
        public final boolean limitAdTracking;

        public Success(String advertisingId, boolean limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }
    }

    public static class Failure extends Result {
        public final Throwable error;

        Failure(Throwable error) {
            this.error = error;
        }
    }
}
