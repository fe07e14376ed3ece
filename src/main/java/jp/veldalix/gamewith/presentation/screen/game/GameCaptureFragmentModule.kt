/*
 * Supplies the three view models used by GameCaptureFragment, each scoped to that fragment. Every
 * provider asks ViewModelProviders for the view model of the given class stored for the fragment.
 * The factory builds a new one only when none is stored yet, so an existing instance survives
 * configuration changes.
 */
package jp.veldalix.gamewith.presentation.screen.game

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.FragmentScope
import jp.veldalix.gamewith.presentation.screen.game.monst.multi.MultiMonstListViewModel
import jp.veldalix.gamewith.presentation.screen.game.monst.multi.MultiMonstListViewModelFactory
import jp.veldalix.gamewith.presentation.screen.game.monst.rule.MonstRuleViewModel
import jp.veldalix.gamewith.presentation.screen.game.monst.rule.MonstRuleViewModelFactory
import jp.veldalix.gamewith.presentation.screen.walkthrough.WalkthroughTopViewModel
import jp.veldalix.gamewith.presentation.screen.walkthrough.WalkthroughTopViewModelFactory

@Module
class GameCaptureFragmentModule {
    @Module
    interface FragmentSubcomponentBuilder

    /**
     * FragmentScope keeps one provided instance per scoped component, tied to the fragment that
     * was passed in.
     */
    @FragmentScope
    @Provides
    fun provideWalkthroughTopViewModel(fragment: GameCaptureFragment, factory: WalkthroughTopViewModelFactory) = ViewModelProviders.of(fragment, factory).get(WalkthroughTopViewModel::class.java)

    @FragmentScope
    @Provides
    fun provideMonstRuleViewModel(fragment: GameCaptureFragment, factory: MonstRuleViewModelFactory) = ViewModelProviders.of(fragment, factory).get(MonstRuleViewModel::class.java)

    @FragmentScope
    @Provides
    fun provideMultiMonstListViewModel(fragment: GameCaptureFragment, factory: MultiMonstListViewModelFactory) = ViewModelProviders.of(fragment, factory).get(MultiMonstListViewModel::class.java)
}
