/*
 * Immutable layout geometry for one ad: the container size, the ad's bounds, and a button's size
 * and bounds, held in the small Size and Bounds value classes. createLayoutParams turns this
 * geometry into FrameLayout parameters for placing the ad. getFormatAsset picks a placement's
 * rules according to the ad format.
 */
package app.ad.view;

import android.widget.FrameLayout;

import app.ad.model.AdCreative;

import com.five_corp.ad.FiveAdFormat;

public class AdLayoutHelper {
    public final Size containerSize;
    public final Bounds adBounds;
    public final Size buttonSize;
    public final Bounds buttonBounds;

    /**
     * Width, height and the left/top margins come straight from adBounds. The right and bottom
     * margins are what is left of the container after the left/top offset and buttonSize. Example:
     * a 1080x1920 container, adBounds left 40 and top 100, and a 200x80 button give margins 40,
     * 100, 840 and 1740.
     */
    public FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.adBounds.width, this.adBounds.height);
        params.setMargins(
                this.adBounds.left,
                this.adBounds.top,
                this.containerSize.width - this.adBounds.left - this.buttonSize.width,
                this.containerSize.height - this.adBounds.top - this.buttonSize.height);
        return params;
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class Bounds {
        public final int left;
        public final int top;
        public final int width;
        public final int height;

        public Bounds(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }

    public AdLayoutHelper(Size containerSize, Bounds adBounds, Size buttonSize, Bounds buttonBounds) {
        this.containerSize = containerSize;
        this.adBounds = adBounds;
        this.buttonSize = buttonSize;
        this.buttonBounds = buttonBounds;
    }

    /**
     * Format ordinals 0 to 5 map onto variant0 to variant5, and the method returns that variant's
     * rules. A null placement, a null variant or any other ordinal gives null.
     */
    public AdCreative.Placement.PlacementRules getFormatAsset(FiveAdFormat format, AdCreative.Placement placement) {
        if (placement == null) {
            return null;
        } else {
            switch (format.ordinal()) {
                case 0:
                    return placement.variant0 != null ? placement.variant0.rules : null;
                case 1:
                    return placement.variant1 != null ? placement.variant1.rules : null;
                case 2:
                    return placement.variant2 != null ? placement.variant2.rules : null;
                case 3:
                    return placement.variant3 != null ? placement.variant3.rules : null;
                case 4:
                    return placement.variant4 != null ? placement.variant4.rules : null;
                case 5:
                    return placement.variant5 != null ? placement.variant5.rules : null;
            }
        }
        return null;
    }
}
