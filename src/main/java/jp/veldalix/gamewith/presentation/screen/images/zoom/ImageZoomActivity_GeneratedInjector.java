/*
 * Hilt entry point in ActivityComponent for ImageZoomActivity; HiltImageZoomActivity casts its
 * component to this type and calls inject to fill the activity's members.
 */
package jp.veldalix.gamewith.presentation.screen.images.zoom;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ImageZoomActivity.class
)
public interface ImageZoomActivity_GeneratedInjector {
  void inject(ImageZoomActivity imageZoomActivity);
}
