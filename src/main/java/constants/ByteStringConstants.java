/*
 * Holds one ByteString, created once at class load; the getter always returns that instance.
 */
package constants;

import okio.ByteString;

public abstract class ByteStringConstants {
    private static final ByteString magicPrefix;

    static {
        magicPrefix = ByteString.Companion.b("000000ffff");
    }

    public static final ByteString getMagicPrefix() {
        return magicPrefix;
    }
}
