package jp.veldalix.gamewith.presentation.widget.news;

/**
 * Holds the fully qualified name of the news widget configuration view model class.
 */
public abstract class NewsWidgetConfigurationViewModelName {
  /**
   * Returns the fully qualified name of the news widget configuration view model class.
   */
  public static String getClassName() {
    // Kept as a literal, so renaming or moving the view model class requires updating this string.
    return "jp.veldalix.gamewith.presentation.widget.news.NewsWidgetConfigurationViewModel";
  }
}
