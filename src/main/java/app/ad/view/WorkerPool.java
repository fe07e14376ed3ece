package app.ad.view;

/**
 * A queue of PendingRequest tasks worked off by background threads. RetryWorkerPool is the
 * implementation.
 */
public interface WorkerPool {
    void enqueue(PendingRequest request);
}
