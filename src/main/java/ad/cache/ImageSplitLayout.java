package ad.cache;

import layout.SplitImages;
import app.ad.view.ProgressAware;
import app.ads.image.ImageLoader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImageSplitLayout extends FrameLayout implements ProgressAware {

    public final ImageView frontImageView;

    public final ImageView backImageView;

    public ImageSplitLayout(
            final Context context,
            final ImageLoader imageLoader,
            final SplitImages splitImages) {
        super(context);
        this.backImageView = imageLoader.createImageView(context, splitImages.background);
        this.frontImageView = imageLoader.createImageView(context, splitImages.progress);

        // If either view could not be created, neither is added.
        if (this.frontImageView == null || this.backImageView == null) {
            // the layout stays empty
            return;
        }
        // We set ScaleType as FIT_XY so
        // that this imageview can always
        // match against the layout.
        this.frontImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.backImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // We add the background image
        // by default.
        this.addView(backImageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The progress image starts with zero width
        // and is widened in onSizeChanged.
        this.addView(this.frontImageView, new FrameLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onSizeChanged(int visibleLength, int totalLength) {
        if (this.frontImageView == null || this.backImageView == null) {
            // the layout stays empty
            return;
        }
        ViewGroup.LayoutParams origParams = this.frontImageView.getLayoutParams();
        // Multiplying before dividing keeps integer precision. For example, 3 of 10 on a 500-pixel
        // layout gives 3 * 500 / 10 = 150. totalLength must not be 0, since integer division by 0
        // throws.
        origParams.width = visibleLength * this.getWidth() / totalLength;
        this.frontImageView.setLayoutParams(origParams);
    }
}
