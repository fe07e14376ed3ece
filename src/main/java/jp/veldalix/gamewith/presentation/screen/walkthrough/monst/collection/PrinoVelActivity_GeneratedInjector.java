/*
 * Activity-component entry point; PrinoVelActivityBase casts its component to this type and calls
 * inject with itself cast to PrinoVelActivity.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = PrinoVelActivity.class
)
public interface PrinoVelActivity_GeneratedInjector {
  void inject(PrinoVelActivity prinoVelActivity);
}
