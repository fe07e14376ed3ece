/*
 * Wraps the dialog layout with view binding rather than data binding. bind looks up five required
 * child views by id, throws if any is absent, and stores them with the root in an immutable
 * holder. inflate creates the view tree, attaches it to the parent only when asked, and then goes
 * through the same bind path, so both entry points share the checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.veldalix.gamewith.R;

/**
 * View binding of the dialog layout: one playlist row with rank, icon, texts and an article button.
 */
public final class DialogBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView position;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView footerText;

  @NonNull
  public final android.widget.TextView actionButton;

  private DialogBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView position, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView footerText, @NonNull android.widget.TextView actionButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.position = position;
    this.titleText = titleText;
    this.footerText = footerText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but with the parent lets the parent supply layout parameters;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView and its descendants. Lookups run in field order, so when
    // several views are missing, the exception names the first one, starting from icon.
    android.widget.ImageView icon = rootView.findViewById(R.id.icon);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: icon");
    }
    android.widget.TextView position = rootView.findViewById(R.id.position);
    if (position == null) {
      throw new NullPointerException("Missing required view with ID: position");
    }
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: title_text");
    }
    android.widget.TextView footerText = rootView.findViewById(R.id.footer_text);
    if (footerText == null) {
      throw new NullPointerException("Missing required view with ID: footer_text");
    }
    android.widget.TextView actionButton = rootView.findViewById(R.id.action_button);
    if (actionButton == null) {
      throw new NullPointerException("Missing required view with ID: action_button");
    }
    // The root itself must be a RelativeLayout; otherwise this cast throws ClassCastException.
    return new DialogBinding((android.widget.RelativeLayout) rootView, icon, position, titleText, footerText, actionButton);
  }
}
