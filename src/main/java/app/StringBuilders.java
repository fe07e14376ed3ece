package app;

/**
 * Starts a StringBuilder with a text, for messages built by appending.
 */
public class StringBuilders {

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
