/*
 * Holds one shared UTF-8 Charset so callers need not look it up by name each time.
 */
package adcache;

import java.nio.charset.Charset;

public abstract class Utf8Constants {
    public static final Charset utf8 = Charset.forName("UTF-8");
}
