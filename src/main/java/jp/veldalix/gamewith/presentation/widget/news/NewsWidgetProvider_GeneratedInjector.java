/*
 * Hilt entry point on the singleton component, since a widget provider has no component of its
 * own; Hilt_NewsWidgetProvider reaches it through the broadcast context.
 */
package jp.veldalix.gamewith.presentation.widget.news;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A generated entry point for Hilt components.
 */
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = NewsWidgetProvider.class
)
@GeneratedEntryPoint
public interface NewsWidgetProvider_GeneratedInjector {
  void inject(NewsWidgetProvider newsWidgetProvider);
}
