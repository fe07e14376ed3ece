package jp.veldalix.gamewith.presentation.screen.video.category;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. HiltSelectVideoCategoryActivity casts its component to
 * this type to inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SelectVideoCategoryActivity.class
)
public interface SelectVideoCategoryActivity_GeneratedInjector {
  void inject(SelectVideoCategoryActivity selectVideoCategoryActivity);
}
