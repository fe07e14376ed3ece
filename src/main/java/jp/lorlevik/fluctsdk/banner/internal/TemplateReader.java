/*
 * Reads the raw template resource as UTF-8 text and replaces every "%@" in it with a given value;
 * fillDefault uses "{}". AdWebViewHandler places the result in the page as an inline script. The
 * resource is read again on each call.
 */
package jp.lorlevik.fluctsdk.banner.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;

import jp.lorlevik.fluctsdk.banner.R;

public class TemplateReader {
    private final Context context;

    public String fillDefault() {
        return fillTemplate("{}");
    }

    public String fillTemplate(String value) {
        final String template;

        try {
            final ByteArrayOutputStream os = new ByteArrayOutputStream();
            // The stream is read one byte at a time through a buffer and closed in the finally
            // block even if reading fails.
            final BufferedInputStream in = new BufferedInputStream(context.getResources().openRawResource(R.raw.template));
            try {
                int b;
                while ((b = in.read()) != -1) {
                    os.write((byte) b);
                }
            } finally {
                in.close();
            }

            template = os.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a missing resource or a read error, is rethrown unchecked.
            throw new RuntimeException(e);
        }

        // String.replace is literal and replaces every occurrence, not just the first.
        return template.replace("%@", value);
    }

    public TemplateReader(@NonNull final Context context) {
        this.context = context;
    }
}
