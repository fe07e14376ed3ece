/*
 * Hilt entry point installed in ActivityComponent for MultipleImagesActivity;
 * HiltMultipleImagesActivity casts its component to this interface and calls inject to set the
 * activity's members.
 */
package jp.veldalix.gamewith.presentation.screen.images.select;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MultipleImagesActivity.class
)
public interface MultipleImagesActivity_GeneratedInjector {
  void inject(MultipleImagesActivity multipleImagesActivity);
}
