/*
 * Exposes three views of the include_reaction_layout layout as public fields: a plain View, a
 * LinearLayout and a TextView. The protected constructor sets each of them once, after the
 * superclass is built.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Views of the reaction line shown above a feed post (include_reaction_layout).
 */
public abstract class SectionBaseBinding extends ViewDataBinding {
  @NonNull
  public final View reactionDottedLine;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView reactionText;

  protected SectionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View reactionDottedLine, LinearLayout rootLayout, TextView reactionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reactionDottedLine = reactionDottedLine;
    this.rootLayout = rootLayout;
    this.reactionText = reactionText;
  }

  @NonNull
  public static SectionBaseBinding bindDefault(@NonNull View view) {
    // Binds an inflated view through the library's lookup for include_reaction_layout, using the
    // default component. The cast requires that lookup to yield a subclass of this type.
    return (SectionBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.include_reaction_layout);
  }
}
