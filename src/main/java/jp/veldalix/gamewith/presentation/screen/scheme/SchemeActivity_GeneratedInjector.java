package jp.veldalix.gamewith.presentation.screen.scheme;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. HiltSchemeActivity casts its component to
 * this type to inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SchemeActivity.class
)
public interface SchemeActivity_GeneratedInjector {
  void inject(SchemeActivity schemeActivity);
}
