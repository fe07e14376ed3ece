/*
 * Entry point installed in the activity component; AboutAppActivityHiltBase casts its component to
 * this type to inject members.
 */
package jp.veldalix.gamewith.presentation.screen.settings.aboutapp;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AboutAppActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface AboutAppActivity_GeneratedInjector {
  void inject(AboutAppActivity aboutAppActivity);
}
