/*
 * Entry point installed in the fragment component whose inject method fills
 * MonstScheduleFragment's fields; Hilt_MonstScheduleFragment.injectOnce casts its component to
 * this type and calls it.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MonstScheduleFragment.class
)
@GeneratedEntryPoint
@InstallIn({
    FragmentComponent.class
})
public interface MonstScheduleFragment_GeneratedInjector {
  void inject(MonstScheduleFragment monstScheduleFragment);
}
