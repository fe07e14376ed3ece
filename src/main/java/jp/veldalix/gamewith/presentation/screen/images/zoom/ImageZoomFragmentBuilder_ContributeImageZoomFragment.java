/*
 * Declares a Dagger module that holds a fragment-scoped subcomponent. Its AndroidInjector.Builder
 * creates the injector that fills the injected members of ImageZoomFragment.
 */
package jp.veldalix.gamewith.presentation.screen.images.zoom;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.FragmentScope;

@dagger.Module
public abstract class ImageZoomFragmentBuilder_ContributeImageZoomFragment {
  @Subcomponent
  @FragmentScope
  public interface ImageZoomFragmentSubcomponent extends AndroidInjector<ImageZoomFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ImageZoomFragment> {
    }
  }
}
