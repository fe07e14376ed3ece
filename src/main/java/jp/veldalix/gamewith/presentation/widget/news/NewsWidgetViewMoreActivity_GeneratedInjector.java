/*
 * Hilt entry point in the activity component; Hilt_NewsWidgetViewMoreActivity casts its component
 * to this interface and passes itself to inject once a context is available.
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
    topLevelClass = NewsWidgetViewMoreActivity.class
)
@GeneratedEntryPoint
public interface NewsWidgetViewMoreActivity_GeneratedInjector {
  void inject(NewsWidgetViewMoreActivity newsWidgetViewMoreActivity);
}
