package widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame an ad view puts its creative in. Every child gets childParams, which the owner
 * replaces when the view is laid out again.
 */
public class ContainerView extends FrameLayout {

    public FrameLayout.LayoutParams childParams;

    public ContainerView(Context context, FrameLayout.LayoutParams childParams) {
        super(context);
        this.childParams = childParams;
    }

    @Override
    public void addView(View child) {
        super.addView(child, this.childParams);
    }
}
