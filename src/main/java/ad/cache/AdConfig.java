package ad.cache;

/**
 * The logger handed to the movie parsers and the video surface: messages go to the Android log
 * under the caller's tag, throwables through Logger2.
 */
public class AdConfig extends Logger2 {

    public void log(String tag, String message) {
        warn(tag, message);
    }

    public void reportThrowable(Throwable th) {
        logError(th);
    }
}
