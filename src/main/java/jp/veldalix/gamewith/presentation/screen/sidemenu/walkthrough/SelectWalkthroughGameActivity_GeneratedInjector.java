/*
 * Entry point installed in the activity component; HiltSelectWalkthroughGameActivity casts its
 * component to this interface and calls inject to fill SelectWalkthroughGameActivity's fields.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SelectWalkthroughGameActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SelectWalkthroughGameActivity_GeneratedInjector {
  void inject(SelectWalkthroughGameActivity selectWalkthroughGameActivity);
}
