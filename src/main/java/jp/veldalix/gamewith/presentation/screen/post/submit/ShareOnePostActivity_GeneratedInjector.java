/*
 * Hilt entry point in ActivityComponent; HiltShareOnePostActivity casts its component to this type
 * to call injectShareOnePostActivity on itself.
 */
package jp.veldalix.gamewith.presentation.screen.post.submit;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShareOnePostActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface ShareOnePostActivity_GeneratedInjector {
  void injectShareOnePostActivity(ShareOnePostActivity shareOnePostActivity);
}
