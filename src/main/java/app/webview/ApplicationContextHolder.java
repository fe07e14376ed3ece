/*
 * Process-wide singleton holding one Android Context; setContext keeps the given context's
 * application context rather than the context itself, and passing null clears it.
 */
package app.webview;

import android.content.Context;

public class ApplicationContextHolder {
    private static ApplicationContextHolder instance = new ApplicationContextHolder();
    private Context context;

    public static ApplicationContextHolder getInstance() {
        return instance;
    }

    public void setContext(Context _context) {
        this.context = _context != null ? _context.getApplicationContext() : null;
    }

    public Context getContext() {
        return this.context;
    }

    private ApplicationContextHolder() { }
}
