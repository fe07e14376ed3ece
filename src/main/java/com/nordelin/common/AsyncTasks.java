package com.nordelin.common;

import android.os.AsyncTask;

/** Starts the SDK's AsyncTasks on the thread pool, so one slow download doesn't hold up the others. */
public final class AsyncTasks {
    private AsyncTasks() {
    }

    @SafeVarargs
    public static <P> void safeExecuteOnExecutor(AsyncTask<P, ?, ?> task, P... params) {
        if (task == null) {
            throw new IllegalArgumentException("task is null");
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
