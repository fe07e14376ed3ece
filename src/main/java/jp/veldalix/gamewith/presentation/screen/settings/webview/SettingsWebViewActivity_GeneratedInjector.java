/*
 * Entry point installed in the activity component; HiltSettingsWebViewActivity casts its component
 * to this interface and calls inject to fill SettingsWebViewActivity's fields.
 */
package jp.veldalix.gamewith.presentation.screen.settings.webview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SettingsWebViewActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SettingsWebViewActivity_GeneratedInjector {
  void inject(SettingsWebViewActivity settingsWebViewActivity);
}
