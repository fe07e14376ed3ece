/*
 * Declares the entry point through which the activity component injects an
 * EditFavoriteGameActivity; HiltEditFavoriteGameActivity casts its component to this interface and
 * calls inject once.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = EditFavoriteGameActivity.class
)
@GeneratedEntryPoint
public interface EditFavoriteGameActivity_GeneratedInjector {
  void inject(EditFavoriteGameActivity activity);
}
