/*
 * Declares a Dagger module that holds an activity-scoped subcomponent. Its AndroidInjector.Builder
 * creates the injector that supplies the injected members of SearchActivity.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class SearchActivitySubComponentBuilder_ContributeSearchActivity {
  @Subcomponent
  @ActivityScope
  public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchActivity> {
    }
  }
}
