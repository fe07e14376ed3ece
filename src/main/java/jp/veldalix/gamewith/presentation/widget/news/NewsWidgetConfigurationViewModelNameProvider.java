package jp.veldalix.gamewith.presentation.widget.news;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * Provides the fully qualified name of the news widget configuration view model class.
 */
public abstract class NewsWidgetConfigurationViewModelNameProvider implements Factory<String> {
  public static String provide() {
    // Returns the same literal on every call; the null check enforces the factory's non-null
    // result.
    return (String) Preconditions.checkNotNull(NewsWidgetConfigurationViewModelName.getClassName());
  }
}
