package app.breadcrumbs;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import logging.MoviePlayer2;

/**
 * Never registers the handler; each registration attempt only logs a message.
 */
public class LoggingBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void a(BreadcrumbHandler breadcrumbHandler) {
        MoviePlayer2.getInstance().log("Could not register handler for breadcrumbs events.");
    }
}
