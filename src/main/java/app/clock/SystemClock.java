/*
 * Singleton clock that reports wall-clock milliseconds from System.currentTimeMillis to code that
 * expects the installations Clock interface.
 */
package app.clock;

import com.google.firebase.installations.time.Clock;

public class SystemClock implements Clock {
    private static SystemClock instance;

    private SystemClock() {
    }

    /**
     * Builds the instance on the first call and returns that same instance on later calls.
     */
    public static SystemClock getInstance() {
        if (instance == null) {
            instance = new SystemClock();
        }
        return instance;
    }

    @Override
    public long currentTimeMillis(){
        return System.currentTimeMillis();
    }

}
