/*
 * Holds final references to the onboarding screen's text body, two buttons and progress bar, so
 * screen code reaches them without looking views up.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the onboarding layout: the terms text, the continue and login buttons and the progress.
 */
public abstract class OnboardingBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * A subclass finds each view in the inflated layout and passes it in; the two Button arguments
   * share a type, so swapping them still compiles.
   */
  protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView body, Button continueButton, Button loginButton, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.continueButton = continueButton;
    this.loginButton = loginButton;
    this.progress = progress;
  }
}
