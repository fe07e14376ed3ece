/*
 * Entry point installed in the fragment component; HiltRightSideMenuFragment casts its component
 * to this interface and calls inject to fill RightSideMenuFragment's fields.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RightSideMenuFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface RightSideMenuFragment_GeneratedInjector {
  void inject(RightSideMenuFragment rightSideMenuFragment);
}
