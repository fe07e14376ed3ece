/*
 * Declares the four views of a ranked article row as public final fields and offers one inflate
 * entry point that builds the concrete binding through the data binding library. Subclasses pass
 * the views in through the protected constructor after the library has found them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Holds the views of a ranked article row (item_walkthrough_article_ranking_article).
 */
public abstract class ItemCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View border;

  protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, TextView titleText, TextView subtitleText, View border) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.border = border;
  }

  /**
   * Inflates the layout through ViewDataBinding.inflateInternal with DataBindingUtil's default
   * component. attachToRoot is forwarded, so with true and a non-null root the row is added to
   * root.
   */
  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemCardBinding>inflateInternal(inflater,
        R.layout.item_walkthrough_article_ranking_article, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
