/*
 * Declares a Dagger module that holds an activity-scoped subcomponent. Its AndroidInjector.Builder
 * creates the injector that supplies the injected members of ShareOnePostActivity on each
 * creation.
 */
package jp.veldalix.gamewith.presentation.screen.post.submit;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class ShareOnePostActivitySubcomponentBuilder_ContributeShareOnePostActivity {
  @Subcomponent
  @ActivityScope
  public interface ShareOnePostActivitySubcomponent extends AndroidInjector<ShareOnePostActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShareOnePostActivity> {
    }
  }
}
