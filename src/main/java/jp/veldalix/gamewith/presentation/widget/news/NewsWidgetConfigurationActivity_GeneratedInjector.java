/*
 * Hilt entry point installed in the activity component; Hilt_NewsWidgetConfigurationActivity casts
 * its component to this interface and calls inject with itself.
 */
package jp.veldalix.gamewith.presentation.widget.news;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A generated entry point for Hilt components.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = NewsWidgetConfigurationActivity.class
)
@GeneratedEntryPoint
public interface NewsWidgetConfigurationActivity_GeneratedInjector {
  /**
   * Sets the activity's injectable members from activity-scoped bindings.
   */
  void inject(NewsWidgetConfigurationActivity newsWidgetConfigurationActivity);
}
