/*
 * Hilt entry point installed in the service component; Hilt_NewsWidgetService casts the component
 * from its ServiceComponentManager to this type and calls inject during onCreate.
 */
package jp.veldalix.gamewith.presentation.widget.news;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A generated entry point for Hilt components.
 */
@InstallIn(ServiceComponent.class)
@OriginatingElement(
    topLevelClass = NewsWidgetService.class
)
@GeneratedEntryPoint
public interface NewsWidgetService_GeneratedInjector {
  void inject(NewsWidgetService newsWidgetService);
}
