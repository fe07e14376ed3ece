/*
 * Declares the Dagger subcomponent that injects a VideoListFragment, seeded through its builder
 * with the fragment instance.
 */
package jp.veldalix.gamewith.presentation.screen.game;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.screen.video.list.VideoListFragment;

@Module
public abstract class GameCaptureFragmentModule_FragmentSubcomponentBuilder_ContributeVideoListFragment {

    /**
     * No scope annotation is placed here, so this subcomponent declares no scope for its bindings.
     */
    @Subcomponent
    public interface VideoListFragmentSubcomponent extends AndroidInjector<VideoListFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<VideoListFragment> {
        }
    }
}
