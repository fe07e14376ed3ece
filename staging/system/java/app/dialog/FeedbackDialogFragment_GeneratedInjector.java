package app.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the fragment component; BaseDialogFragment casts its component to this type to
 * inject FeedbackDialogFragment.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = FeedbackDialogFragment.class)
public interface FeedbackDialogFragment_GeneratedInjector {
  void inject(FeedbackDialogFragment feedbackDialogFragment);
}
