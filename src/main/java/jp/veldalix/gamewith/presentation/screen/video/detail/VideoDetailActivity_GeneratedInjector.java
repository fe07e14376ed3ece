package jp.veldalix.gamewith.presentation.screen.video.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. HiltVideoDetailActivity casts its component to
 * this type to inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = VideoDetailActivity.class
)
public interface VideoDetailActivity_GeneratedInjector {
  void inject(VideoDetailActivity videoDetailActivity);
}
