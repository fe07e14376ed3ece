/*
 * Hilt entry point installed in ActivityComponent, which lets HiltPostDetailActivity cast its
 * activity component to this type and call injectPostDetailActivity on itself.
 */
package jp.veldalix.gamewith.presentation.screen.post.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PostDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface PostDetailActivity_GeneratedInjector {
  void injectPostDetailActivity(PostDetailActivity postDetailActivity);
}
