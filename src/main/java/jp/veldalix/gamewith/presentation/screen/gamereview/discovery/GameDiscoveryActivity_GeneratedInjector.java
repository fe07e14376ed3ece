/*
 * Declares the entry point, installed in the activity component, whose single method fills a
 * GameDiscoveryActivity's injected members from that component.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.discovery;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = GameDiscoveryActivity.class
)
public interface GameDiscoveryActivity_GeneratedInjector {
  void injectGameDiscoveryActivity(GameDiscoveryActivity gameDiscoveryActivity);
}
