package app.ad.view.core.moat;

/**
 * Wraps any failure met while reaching the Moat SDK through reflection.
 */
public class MoatException extends Exception {
    public MoatException(Throwable cause) {
        super(cause);
    }
}
