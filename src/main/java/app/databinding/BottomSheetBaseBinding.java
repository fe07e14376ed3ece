/*
 * Holds the two views shared by bottom-sheet layouts, a CustomOptionBottomSheet and a LinearLayout
 * container, for subclasses that locate them and pass them up through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BottomSheetBaseBinding extends ViewDataBinding {
    @NonNull
    public final jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOptionBottomSheet bottomSheet;
    @NonNull
    public final android.widget.LinearLayout container;
    protected BottomSheetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOptionBottomSheet bottomSheet
        , android.widget.LinearLayout container
    ) {
        // The third argument tells the base binding how many observable local fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet = bottomSheet;
        this.container = container;
    }
}
