/*
 * Assigns the given Tracking to a SearchGameActivity's tracking field with no checks; a null
 * argument leaves the field null.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.search;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

public abstract class SearchGameActivityMembersInjector implements MembersInjector<SearchGameActivity> {
  public static void injectTracking(SearchGameActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
