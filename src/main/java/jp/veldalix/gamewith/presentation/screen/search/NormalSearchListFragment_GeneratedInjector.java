/*
 * Hilt entry point installed in FragmentComponent, so a fragment component cast to this type can
 * inject a NormalSearchListFragment through injectNormalSearchListFragment.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NormalSearchListFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface NormalSearchListFragment_GeneratedInjector {
  void injectNormalSearchListFragment(NormalSearchListFragment normalSearchListFragment);
}
