package result;

import adcache.DetailedError2;
import app.ad.state.ErrorCode;

/**
 * Outcome of a cache, storage or network step: ok with a value, or the error that stopped it.
 */
public class CacheResult<T> {
    public final boolean ok;
    public final T value;
    public final DetailedError2 error;

    protected CacheResult(boolean ok, T value, DetailedError2 error) {
        this.ok = ok;
        this.value = value;
        this.error = error;
    }

    public static <T> CacheResult<T> success(T value) {
        return new CacheResult<>(true, value, null);
    }

    public static <T> CacheResult<T> failure(DetailedError2 error) {
        return new CacheResult<>(false, null, error);
    }

    public static <T> CacheResult<T> fromErrorCode(ErrorCode code) {
        return failure(new DetailedError2(code));
    }
}
