/*
 * Gathers the singleton-level contracts in one abstract type by extending Hilt's
 * SingletonComponent together with library entry points for fragment context, retained-component
 * and service builders, plus the injectors for the application class and the news widget provider.
 */
package jp.veldalix.gamewith;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jp.veldalix.gamewith.presentation.widget.news.NewsWidgetProvider_GeneratedInjector;

public abstract class GameWithApplicationEntryPoints implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, GameWithApplication_GeneratedInjector, NewsWidgetProvider_GeneratedInjector {
}
