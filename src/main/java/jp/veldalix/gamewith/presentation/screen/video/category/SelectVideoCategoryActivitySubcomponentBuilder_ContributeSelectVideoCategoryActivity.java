/*
 * Dagger module declaring the activity-scoped subcomponent that dagger.android uses to inject a
 * SelectVideoCategoryActivity; the Builder creates that subcomponent.
 */
package jp.veldalix.gamewith.presentation.screen.video.category;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class SelectVideoCategoryActivitySubcomponentBuilder_ContributeSelectVideoCategoryActivity {
  @ActivityScope
  @Subcomponent
  public interface SelectVideoCategoryActivitySubcomponent extends AndroidInjector<SelectVideoCategoryActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectVideoCategoryActivity> {}
  }
}
