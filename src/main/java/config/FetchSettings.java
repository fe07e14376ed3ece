/*
 * Immutable holder for two fetch limits, a connection timeout and a minimum interval between
 * fetches, which can only be built through the nested Builder. The Builder starts from defaults,
 * and each setter rejects negative values and returns the builder for chaining. build copies the
 * current values into a new instance, so later setter calls don't change settings that were
 * already built.
 */
package config;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public class FetchSettings {
    private final long fetchTimeout;
    private final long minimumFetchInterval;

    private FetchSettings(FetchSettings.Builder builder) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public long getFetchTimeout() {
        return this.fetchTimeout;
    }

    public long getMinimumFetchInterval() {
        return this.minimumFetchInterval;
    }

    public static class Builder {
        private long fetchTimeout;
        private long minimumFetchInterval;

        public Builder() {
            // These defaults hold whenever the matching setter is never called.
            this.fetchTimeout = 60L;
            // The default interval comes from the fetch handler's constant, not from a literal
            // here.
            this.minimumFetchInterval = ConfigFetchHandler.j;
        }

        public FetchSettings build() {
            return new FetchSettings(this);
        }

        public FetchSettings.Builder setFetchTimeout(long fetchTimeout) {
            // Zero passes this check and only values below zero throw; for example, -1 gives an
            // IllegalArgumentException whose message names -1.
            if (fetchTimeout < 0L) {
                throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument", new Object[]{Long.valueOf(fetchTimeout)}));
            } else {
                this.fetchTimeout = fetchTimeout;
                return this;
            }
        }

        public FetchSettings.Builder setMinimumFetchInterval(long minimumFetchInterval) {
            // The rule is the same as for the timeout: zero is accepted and negative values are
            // refused.
            if (minimumFetchInterval < 0L) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + minimumFetchInterval + " is an invalid argument");
            } else {
                this.minimumFetchInterval = minimumFetchInterval;
                return this;
            }
        }
    }
}
