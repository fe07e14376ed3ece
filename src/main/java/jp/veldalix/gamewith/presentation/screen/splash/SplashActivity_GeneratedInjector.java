/*
 * Installed in ActivityComponent; HiltSplashActivityBase.inject casts its component to this type
 * and calls inject from the context-available listener, only once per activity.
 */
package jp.veldalix.gamewith.presentation.screen.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Entry point through which the activity component injects SplashActivity
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SplashActivity.class
)
@GeneratedEntryPoint
public interface SplashActivity_GeneratedInjector {
  void inject(SplashActivity p0);
}
