/*
 * Typed holder for a RadioGroup and its three RadioButtons, filled through the protected
 * constructor. fromView binds an existing root with the default component and fromViewWith with a
 * given one, both via ViewDataBinding.bind and this layout's id.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupBinding extends ViewDataBinding {
    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final RadioButton secondOption;

    @NonNull
    public final RadioButton thirdOption;

    @NonNull
    public final RadioButton firstOption;

    /**
     * Takes the buttons first, then the group: firstOption, secondOption, thirdOption,
     * optionGroup.
     */
    protected RadioGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadioButton firstOption, RadioButton secondOption, RadioButton thirdOption,
            RadioGroup optionGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionGroup = optionGroup;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.firstOption = firstOption;
    }

    @NonNull
    public static RadioGroupBinding fromView(View rootView) {
        return fromViewWith(rootView, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RadioGroupBinding fromViewWith(View rootView, Object bindingComponent) {
        // The cast succeeds only if the id resolves to a RadioGroupBinding for rootView.
        return (RadioGroupBinding) ViewDataBinding.bind(bindingComponent, rootView, 2131558569);
    }
}
