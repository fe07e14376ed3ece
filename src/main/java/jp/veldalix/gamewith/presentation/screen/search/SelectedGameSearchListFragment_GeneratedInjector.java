/*
 * Hilt entry point installed in FragmentComponent; a fragment component cast to this type can
 * inject a SelectedGameSearchListFragment by calling injectSelectedGameSearchListFragment.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SelectedGameSearchListFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface SelectedGameSearchListFragment_GeneratedInjector {
  void injectSelectedGameSearchListFragment(
      SelectedGameSearchListFragment selectedGameSearchListFragment);
}
