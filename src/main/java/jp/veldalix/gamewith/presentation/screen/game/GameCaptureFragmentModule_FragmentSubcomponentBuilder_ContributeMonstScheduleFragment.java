/*
 * Declares the Dagger subcomponent that injects a MonstScheduleFragment, seeded through its
 * builder with the fragment instance.
 */
package jp.veldalix.gamewith.presentation.screen.game;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.screen.game.monst.schedule.MonstScheduleFragment;

@Module
public abstract class GameCaptureFragmentModule_FragmentSubcomponentBuilder_ContributeMonstScheduleFragment {

    /**
     * Unlike the activity subcomponents, no scope annotation is placed here, so it declares no
     * scope for its bindings.
     */
    @Subcomponent
    public interface MonstScheduleFragmentSubcomponent extends AndroidInjector<MonstScheduleFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MonstScheduleFragment> {
        }
    }
}
