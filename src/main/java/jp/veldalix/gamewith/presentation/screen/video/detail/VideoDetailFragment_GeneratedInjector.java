package jp.veldalix.gamewith.presentation.screen.video.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so the cast to this entry point in HiltVideoDetailFragment
 * succeeds.
 */
@OriginatingElement(
    topLevelClass = VideoDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VideoDetailFragment_GeneratedInjector {
  void inject(VideoDetailFragment videoDetailFragment);
}
