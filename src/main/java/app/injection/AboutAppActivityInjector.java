/*
 * Dagger member injector that writes a Tracking into an AboutAppActivity's tracking field
 * directly, so that field must be public.
 */
package app.injection;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.settings.aboutapp.AboutAppActivity;

public abstract class AboutAppActivityInjector implements MembersInjector<AboutAppActivity> {
    public static void injectTracking(AboutAppActivity instance, Tracking tracking) {
        instance.tracking = tracking;
    }
}
