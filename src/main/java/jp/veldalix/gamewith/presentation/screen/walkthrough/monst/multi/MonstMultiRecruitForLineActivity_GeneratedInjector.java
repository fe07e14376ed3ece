/*
 * Hilt entry point installed in ActivityComponent; RecruitForLineActivityBase casts its generated
 * component to this type and calls the method to inject a MonstMultiRecruitForLineActivity.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MonstMultiRecruitForLineActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MonstMultiRecruitForLineActivity_GeneratedInjector {
  void injectRecruitForLineActivity(MonstMultiRecruitForLineActivity recruitForLineActivity);
}
