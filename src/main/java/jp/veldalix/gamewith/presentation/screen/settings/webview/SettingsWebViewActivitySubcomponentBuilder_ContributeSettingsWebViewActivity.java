/*
 * Dagger module declaring the activity-scoped subcomponent that dagger.android uses to inject a
 * SettingsWebViewActivity; the Builder creates that subcomponent.
 */
package jp.veldalix.gamewith.presentation.screen.settings.webview;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class SettingsWebViewActivitySubcomponentBuilder_ContributeSettingsWebViewActivity {
  @ActivityScope
  @Subcomponent
  public interface SettingsWebViewActivitySubcomponent extends AndroidInjector<SettingsWebViewActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsWebViewActivity> {}
  }
}
