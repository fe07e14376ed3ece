/*
 * Holds the filter dialog's views for screen code: the image toggles, three radio groups, two
 * option containers and the action buttons. A subclass finds these in the inflated layout and
 * passes them to the protected constructor, which stores each one in a final field.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Monster filter dialog: attribute toggles, rarity, evolution and hit-type choices, take types, ability categories and the close, reset and apply buttons.
 */
public abstract class FilterScreenBase extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.ImageView fireAttribute;

  @NonNull
  public final android.widget.ImageView waterAttribute;

  @NonNull
  public final android.widget.ImageView woodAttribute;

  @NonNull
  public final android.widget.ImageView lightAttribute;

  @NonNull
  public final android.widget.ImageView darkAttribute;

  /**
   * A RadioGroup keeps at most one child checked at a time, so the rarity, evolution and hit-type
   * choices are each single-select.
   */
  @NonNull
  public final android.widget.RadioGroup rarityRadioGroup;

  @NonNull
  public final android.widget.RadioGroup evolutionRadioGroup;

  @NonNull
  public final android.widget.RadioGroup hitTypeRadioGroup;

  @NonNull
  public final android.widget.LinearLayout takeTypeContainer;

  @NonNull
  public final android.widget.LinearLayout abilityCategoryContainer;

  @NonNull
  public final android.widget.Button resetButton;

  @NonNull
  public final android.widget.Button applyButton;

  /**
   * Parameters are matched by position, and many share a type. The close view and the five
   * attribute views are all ImageViews. A subclass that passed them out of order would, for
   * example, put the water view in the fire field with no compile error.
   */
  protected FilterScreenBase(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView closeButton,
      android.widget.ImageView fireAttribute,
      android.widget.ImageView waterAttribute,
      android.widget.ImageView woodAttribute,
      android.widget.ImageView lightAttribute,
      android.widget.ImageView darkAttribute,
      android.widget.RadioGroup rarityRadioGroup,
      android.widget.RadioGroup evolutionRadioGroup,
      android.widget.RadioGroup hitTypeRadioGroup,
      android.widget.LinearLayout takeTypeContainer,
      android.widget.LinearLayout abilityCategoryContainer,
      android.widget.Button resetButton,
      android.widget.Button applyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.fireAttribute = fireAttribute;
    this.waterAttribute = waterAttribute;
    this.woodAttribute = woodAttribute;
    this.lightAttribute = lightAttribute;
    this.darkAttribute = darkAttribute;
    this.rarityRadioGroup = rarityRadioGroup;
    this.evolutionRadioGroup = evolutionRadioGroup;
    this.hitTypeRadioGroup = hitTypeRadioGroup;
    this.takeTypeContainer = takeTypeContainer;
    this.abilityCategoryContainer = abilityCategoryContainer;
    this.resetButton = resetButton;
    this.applyButton = applyButton;
  }
}
