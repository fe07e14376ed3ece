/*
 * Entry point installed in the fragment component; casting that component to this interface yields
 * an inject method that fills SettingsWebViewFragment's fields.
 */
package jp.veldalix.gamewith.presentation.screen.settings.webview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SettingsWebViewFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface SettingsWebViewFragment_GeneratedInjector {
  void inject(SettingsWebViewFragment settingsWebViewFragment);
}
