package jp.veldalix.gamewith.presentation.widget.news;

/**
 * Holds the fully qualified name of the news widget "view more" view model class.
 */
public abstract class NewsWidgetViewMoreViewModelName {
  /**
   * Returns the fully qualified name of the news widget "view more" view model class.
   */
  public static String getClassName() {
    // Kept as a literal, so renaming or moving the view model class requires updating this string.
    return "jp.veldalix.gamewith.presentation.widget.news.NewsWidgetViewMoreViewModel";
  }
}
