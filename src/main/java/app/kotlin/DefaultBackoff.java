/*
 * Singleton whose createDefault returns a fresh Backoff built from fixed arguments on each call,
 * so callers do not share one instance.
 */
package app.kotlin;

final class DefaultBackoff {
    public static final DefaultBackoff INSTANCE = new DefaultBackoff();

    private DefaultBackoff() {
    }

    public static final Backoff createDefault() {
        return new Backoff(1, 8, 20);
    }
}
