/*
 * Installed in ActivityComponent; HiltPenaltyUserActivityBase.inject casts its component to this
 * type and calls inject from the context-available listener, only once per activity instance.
 */
package jp.veldalix.gamewith.presentation.screen.user;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Entry point through which the activity component injects PenaltyUserActivity
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = PenaltyUserActivity.class
)
@GeneratedEntryPoint
public interface PenaltyUserActivity_GeneratedInjector {
  void inject(PenaltyUserActivity p0);
}
