/*
 * Dagger modules that give the search screens their view models through ViewModelProviders. Each
 * view model lives in its owner's ViewModel store.
 */
package jp.veldalix.gamewith.presentation.screen.search

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.ActivityScope
import jp.veldalix.gamewith.presentation.di.FragmentScope

@Module
interface SearchActivitySubComponentBuilder {
    @Module
    interface FragmentSubComponentBuilder {

        @Module
        class SearchFragmentViewModelModule {
            /**
             * The fragment's store keeps this view model, so the factory is only used when that
             * fragment has none yet.
             */
            @Provides
            @FragmentScope
            fun provideSearchListViewModel(fragment: SearchListFragment, factory: SearchListViewModelFactory): SearchListViewModel =
                ViewModelProviders.of(fragment, factory).get(SearchListViewModel::class.java)
        }
    }

    @Module
    class SearchActivityViewModelModule {
        /**
         * The instance belongs to the activity's store, so it is the same one for that activity
         * until the activity is finished.
         */
        @Provides
        @ActivityScope
        fun provideSearchActivityViewModel(activity: SearchActivity,
                                           factory: SearchActivityViewModelFactory): SearchActivityViewModel =
            ViewModelProviders.of(activity, factory).get(SearchActivityViewModel::class.java)
    }
}
