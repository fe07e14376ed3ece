/*
 * Dagger module declaring the activity-scoped subcomponent that dagger.android uses to inject an
 * EditFavoriteGameActivity; the Builder creates that subcomponent.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame.editfavorite;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class EditFavoriteGameActivitySubComponentBuilder_ContributeSearchActivity {
  @ActivityScope
  @Subcomponent
  public interface EditFavoriteGameActivitySubcomponent extends AndroidInjector<EditFavoriteGameActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditFavoriteGameActivity> {}
  }
}
