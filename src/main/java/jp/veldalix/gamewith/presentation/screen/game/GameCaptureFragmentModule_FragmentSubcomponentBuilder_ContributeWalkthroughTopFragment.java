/*
 * Declares the Dagger subcomponent that injects a WalkthroughTopFragment, seeded through its
 * builder with the fragment instance.
 */
package jp.veldalix.gamewith.presentation.screen.game;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.screen.walkthrough.WalkthroughTopFragment;

@Module
public abstract class GameCaptureFragmentModule_FragmentSubcomponentBuilder_ContributeWalkthroughTopFragment {

    /**
     * Unlike the activity subcomponents, no scope annotation is placed here, so it declares no
     * scope for its bindings.
     */
    @Subcomponent
    public interface WalkthroughTopFragmentSubcomponent extends AndroidInjector<WalkthroughTopFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WalkthroughTopFragment> {
        }
    }
}
