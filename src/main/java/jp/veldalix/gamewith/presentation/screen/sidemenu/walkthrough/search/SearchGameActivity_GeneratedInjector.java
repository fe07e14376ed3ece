/*
 * Entry point in the activity component for injecting SearchGameActivity; HiltSearchGameActivity
 * casts its component to this interface before calling inject.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SearchGameActivity.class
)
@GeneratedEntryPoint
public interface SearchGameActivity_GeneratedInjector {
  void inject(SearchGameActivity activity);
}
