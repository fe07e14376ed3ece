/*
 * Entry point installed in the fragment component; the bottom sheet base class casts its component
 * to this interface and calls inject to fill the fragment's fields.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WebPageBottomSheetDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ArticleListBottomSheetDialogFragment_GeneratedInjector {
  /**
   * Performs member injection on the given fragment instance.
   */
  void inject(WebPageBottomSheetDialogFragment unusedInstance);
}
