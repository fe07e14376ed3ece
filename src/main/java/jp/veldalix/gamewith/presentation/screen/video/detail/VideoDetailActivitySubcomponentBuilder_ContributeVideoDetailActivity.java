/*
 * Dagger module declaring the activity-scoped subcomponent that dagger.android uses to inject a
 * VideoDetailActivity; the Builder creates that subcomponent.
 */
package jp.veldalix.gamewith.presentation.screen.video.detail;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class VideoDetailActivitySubcomponentBuilder_ContributeVideoDetailActivity {
  @ActivityScope
  @Subcomponent
  public interface VideoDetailActivitySubcomponent extends AndroidInjector<VideoDetailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VideoDetailActivity> {}
  }
}
