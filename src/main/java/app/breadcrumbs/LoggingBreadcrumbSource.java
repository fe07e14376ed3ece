/*
 * Accepts a breadcrumb handler from Crashlytics but never stores or calls it, so no breadcrumb
 * events are delivered; registering only writes a debug log line.
 */
package app.breadcrumbs;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import com.google.firebase.crashlytics.internal.Logger;

public class LoggingBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        Logger.getLogger().d("Could not register handler for breadcrumbs events.");
    }
}
