/*
 * Declares a Dagger module that holds an activity-scoped subcomponent. Its AndroidInjector.Builder
 * creates the injector that supplies the injected members of ImageZoomActivity.
 */
package jp.veldalix.gamewith.presentation.screen.images.zoom;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class ImageZoomActivitySubcomponentBuilder_ContributeImageZoomActivity {
  @Subcomponent
  @ActivityScope
  public interface ImageZoomActivitySubcomponent extends AndroidInjector<ImageZoomActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ImageZoomActivity> {
    }
  }
}
