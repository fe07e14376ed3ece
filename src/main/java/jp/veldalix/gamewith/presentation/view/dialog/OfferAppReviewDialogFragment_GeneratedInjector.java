/*
 * Hilt entry point installed in the fragment component; a component implementing it can fill the
 * injected members of a FeedbackDialogFragment.
 */
package jp.veldalix.gamewith.presentation.view.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import app.dialog.FeedbackDialogFragment;

/**
 * A generated entry point for Hilt components.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = FeedbackDialogFragment.class
)
@GeneratedEntryPoint
public interface OfferAppReviewDialogFragment_GeneratedInjector {
  /**
   * Takes the fragment instance whose injectable members are set from the fragment component's
   * bindings.
   */
  void inject(FeedbackDialogFragment feedbackDialogFragment);
}
