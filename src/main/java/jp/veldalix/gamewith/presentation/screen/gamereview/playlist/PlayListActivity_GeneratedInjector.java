/*
 * Declares the entry point, installed in the activity component, whose single method fills a
 * PlayListActivity's injected members from that component.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.playlist;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = PlayListActivity.class
)
public interface PlayListActivity_GeneratedInjector {
  void injectPlayListActivity(PlayListActivity playListActivity);
}
