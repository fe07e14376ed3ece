/*
 * Hilt entry point in ActivityComponent; HiltOnePostActivity casts its component to this type and
 * calls injectOnePostActivity on itself.
 */
package jp.veldalix.gamewith.presentation.screen.post.submit;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OnePostActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface OnePostActivity_GeneratedInjector {
  void injectOnePostActivity(OnePostActivity onePostActivity);
}
