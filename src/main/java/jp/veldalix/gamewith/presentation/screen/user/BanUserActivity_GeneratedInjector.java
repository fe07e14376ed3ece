/*
 * Installed in ActivityComponent; HiltBanUserActivityBase.inject casts its component to this type
 * and calls inject from the context-available listener, only once per activity.
 */
package jp.veldalix.gamewith.presentation.screen.user;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Entry point through which the activity component injects BanUserActivity
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = BanUserActivity.class
)
@GeneratedEntryPoint
public interface BanUserActivity_GeneratedInjector {
  void inject(BanUserActivity p0);
}
