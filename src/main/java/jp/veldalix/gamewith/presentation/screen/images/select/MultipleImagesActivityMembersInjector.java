/*
 * Sets MultipleImagesActivity's presenter by writing the field directly, with no null check, so
 * that field must stay non-private.
 */
package jp.veldalix.gamewith.presentation.screen.images.select;

import dagger.MembersInjector;

public abstract class MultipleImagesActivityMembersInjector implements MembersInjector<MultipleImagesActivity> {
  public static void injectPresenter(MultipleImagesActivity instance, MultipleImagesPresenter presenter) {
    instance.presenter = presenter;
  }
}
