/*
 * Dagger module whose nested module supplies the RightSideMenuViewModel for a
 * RightSideMenuFragment, created through the injected ViewModelProvider.Factory.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
interface RightSideMenuFragmentSubcomponentBuilder {
    @Module
    class RightSideMenuViewModelModule {
        @Provides
        fun provideViewModel(fragment: RightSideMenuFragment, factory: ViewModelProvider.Factory): RightSideMenuViewModel {
            // ViewModelProviders.of keeps the instance in the fragment's store, so later calls
            // during that fragment's life return the same view model.
            return ViewModelProviders.of(fragment, factory).get(RightSideMenuViewModel::class.java)
        }
    }
}
