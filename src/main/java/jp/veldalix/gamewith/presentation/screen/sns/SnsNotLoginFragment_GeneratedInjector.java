/*
 * Entry point in the fragment component for injecting SnsNotLoginFragment; HiltSnsNotLoginFragment
 * casts its component to this type and calls inject once.
 */
package jp.veldalix.gamewith.presentation.screen.sns;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SnsNotLoginFragment.class
)
@GeneratedEntryPoint
public interface SnsNotLoginFragment_GeneratedInjector {
  void inject(SnsNotLoginFragment fragment);
}
