package result;

import adcache.DetailedError2;
import app.ad.state.ErrorCode;

/**
 * Outcome of a file or storage step that gives no value: ok, or the error that stopped it.
 */
public class FileResult extends CacheResult<Void> {
    private FileResult(boolean ok, DetailedError2 error) {
        super(ok, null, error);
    }

    public static FileResult success() {
        return new FileResult(true, null);
    }

    public static FileResult failure(DetailedError2 error) {
        return new FileResult(false, error);
    }

    public static FileResult fromErrorCode(ErrorCode code) {
        return failure(new DetailedError2(code));
    }
}
