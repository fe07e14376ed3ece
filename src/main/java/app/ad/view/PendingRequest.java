/*
 * A task whose completion is decided by the subclass: each execute() stores the result of
 * checkCompleted() in a synchronized flag that other threads read through isCompleted(). The
 * request type, a timeout and an attempt count are fixed at construction.
 */
package app.ad.view;

import ad.cache.SafeTask;

public abstract class PendingRequest extends SafeTask {
    public final int attempts;
    public boolean completed;
    public final RequestType requestType;
    public final long timeoutMillis;

    enum RequestType {
        AdRequest,
        AdBeaconRequest,
        ErrorBeaconRequest,
        MediaUserAttributeRequest,
        VastBeaconRequest,
        SaveUserConfig
    }

    public abstract boolean checkCompleted();

    /**
     * The short constructor leaves the timeout and the attempt count at zero.
     */
    public PendingRequest(RequestType requestType) {
        this.completed = false;
        this.requestType = requestType;
        this.timeoutMillis = 0;
        this.attempts = 0;
    }

    public PendingRequest(RequestType requestType, long timeoutMillis, int attempts) {
        this.completed = false;
        this.requestType = requestType;
        this.timeoutMillis = timeoutMillis;
        this.attempts = attempts;
    }

    public synchronized void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public synchronized boolean isCompleted() {
        return this.completed;
    }

    /**
     * The method is final, so every subclass records completion through this single path.
     */
    @Override
    public final void execute() {
        setCompleted(checkCompleted());
    }
}
