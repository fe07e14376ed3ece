/*
 * Hilt entry point installed in ActivityComponent; ParticipateActivityBase casts the generated
 * component to this type and calls its method to inject a MonstMultiParticipateActivity.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MonstMultiParticipateActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MonstMultiParticipateActivity_GeneratedInjector {
  void injectParticipateActivity(MonstMultiParticipateActivity participateActivity);
}
