/*
 * Fragment-component entry point. FirstViewFragmentBase.inject() casts the component to this
 * interface and calls inject to fill FirstViewFragment's fields.
 */
package jp.veldalix.gamewith.presentation.screen.firstview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = FirstViewFragment.class
)
public interface FirstViewFragment_GeneratedInjector {
  void inject(FirstViewFragment firstViewFragment);
}
