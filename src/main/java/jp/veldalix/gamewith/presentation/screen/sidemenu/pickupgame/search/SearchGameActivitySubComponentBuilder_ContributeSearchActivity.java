/*
 * Dagger module declaring the activity-scoped subcomponent that dagger.android uses to inject a
 * SearchGameActivity; the Builder creates that subcomponent.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame.search;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class SearchGameActivitySubComponentBuilder_ContributeSearchActivity {
  @ActivityScope
  @Subcomponent
  public interface SearchGameActivitySubcomponent extends AndroidInjector<SearchGameActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchGameActivity> {}
  }
}
