/*
 * Fragment-component entry point; CmnWebViewFragmentBase casts its component to this type and
 * calls inject with the fragment.
 */
package jp.veldalix.gamewith.presentation.screen;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = CmnWebViewFragment.class)
@GeneratedEntryPoint
public interface CmnWebViewFragment_GeneratedInjector {
  void inject(CmnWebViewFragment cmnWebViewFragment);
}
