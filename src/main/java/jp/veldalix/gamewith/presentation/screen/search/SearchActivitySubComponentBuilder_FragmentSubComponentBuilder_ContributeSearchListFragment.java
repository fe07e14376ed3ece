/*
 * Declares a Dagger module that holds a fragment-scoped subcomponent. Its AndroidInjector.Builder
 * creates the injector that fills the injected members of SearchListFragment within the search
 * screen.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.FragmentScope;

@dagger.Module
public abstract class SearchActivitySubComponentBuilder_FragmentSubComponentBuilder_ContributeSearchListFragment {
  @Subcomponent
  @FragmentScope
  public interface SearchListFragmentSubcomponent extends AndroidInjector<SearchListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchListFragment> {
    }
  }
}
