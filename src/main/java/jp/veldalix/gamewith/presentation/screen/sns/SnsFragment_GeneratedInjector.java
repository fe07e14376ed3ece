/*
 * Entry point installed in the fragment component for injecting SnsFragment; HiltSnsFragment casts
 * its component to this type and calls inject.
 */
package jp.veldalix.gamewith.presentation.screen.sns;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SnsFragment.class
)
@GeneratedEntryPoint
public interface SnsFragment_GeneratedInjector {
  void inject(SnsFragment fragment);
}
