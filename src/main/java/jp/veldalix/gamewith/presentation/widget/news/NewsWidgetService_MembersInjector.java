/*
 * Assigns the GameDbRepository dependency straight into a NewsWidgetService field, so that field
 * has to stay visible inside this package.
 */
package jp.veldalix.gamewith.presentation.widget.news;

import dagger.MembersInjector;

import jp.veldalix.gamewith.domain.repository.GameDbRepository;

public abstract class NewsWidgetService_MembersInjector implements MembersInjector<NewsWidgetService> {
  public static void injectGameDbRepository(NewsWidgetService instance,
      GameDbRepository gameDbRepository) {
    instance.gameDbRepository = gameDbRepository;
  }
}
