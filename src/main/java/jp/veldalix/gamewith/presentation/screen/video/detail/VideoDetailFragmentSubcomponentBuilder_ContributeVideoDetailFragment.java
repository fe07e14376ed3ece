/*
 * Dagger module declaring the fragment-scoped subcomponent that dagger.android uses to inject a
 * VideoDetailFragment; the Builder creates that subcomponent.
 */
package jp.veldalix.gamewith.presentation.screen.video.detail;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.FragmentScope;

@dagger.Module
public abstract class VideoDetailFragmentSubcomponentBuilder_ContributeVideoDetailFragment {
  @FragmentScope
  @Subcomponent
  public interface VideoDetailFragmentSubcomponent extends AndroidInjector<VideoDetailFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VideoDetailFragment> {}
  }
}
