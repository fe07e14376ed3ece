/*
 * Dagger module declaring an unscoped subcomponent that dagger.android uses to inject a
 * CoordinateWebViewFragment; the Builder creates it.
 */
package jp.veldalix.gamewith.presentation.view.webview;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
public abstract class CoordinateWebViewFragmentSubcomponentBuilder_ContributeCoordinateWebViewFragment {
  @Subcomponent
  public interface CoordinateWebViewFragmentSubcomponent extends AndroidInjector<CoordinateWebViewFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CoordinateWebViewFragment> {}
  }
}
