/*
 * Hilt entry point in ActivityComponent; RecruitActivityBase casts the generated component to this
 * interface and calls its single method to inject a MonstMultiRecruitActivity.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MonstMultiRecruitActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MonstMultiRecruitActivity_GeneratedInjector {
  void injectRecruitActivity(MonstMultiRecruitActivity recruitActivity);
}
