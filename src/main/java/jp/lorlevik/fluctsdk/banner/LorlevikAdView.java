/*
 * A FrameLayout banner that hands its whole lifecycle to a BannerViewDelegate: loadAd, destroy and
 * window attachment each call the delegate. The delegate is built either from layout attributes
 * (groupId, unitId and adSize, read as strings) or from the programmatic constructor's arguments,
 * each time with a LogcatLogger keyed by the group and unit ids. Listener carries the load,
 * failure, leave-application and unload notifications.
 */
package jp.lorlevik.fluctsdk.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.banner.internal.BannerViewDelegate;
import jp.lorlevik.fluctsdk.banner.internal.LogcatLogger;
import jp.lorlevik.fluctsdk.banner.internal.StyleableAttributes;

public class LorlevikAdView extends FrameLayout {
    /**
     * The field initializer runs after the super constructor returns and before readAttributes, so
     * the helper is ready when the layout constructors use it.
     */
    private final StyleableAttributes attributeHelper = new StyleableAttributes(R.style.LorlevikAdView);
    private BannerViewDelegate adCore;

    /**
     * Runs the layout constructor chain with null attrs, so readAttributes still runs and builds a
     * delegate without layout-supplied values.
     */
    public LorlevikAdView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The layout path gives the delegate no targeting and no listener, and TypedArray.getString
     * returns null for any attribute that is not set.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = attributeHelper.obtainStyledAttributes(context, attrs,
                R.styleable.LorlevikAdView, defStyleAttr, defStyleRes);
        // recycle sits in finally so the TypedArray is released even if saving the attribute data
        // or building the delegate throws.
        try {
            attributeHelper.saveAttributeData(this, context,
                    R.styleable.LorlevikAdView, attrs, a, defStyleAttr, defStyleRes);
            String groupId = a.getString(R.styleable.LorlevikAdView_groupId);
            String unitId = a.getString(R.styleable.LorlevikAdView_unitId);
            String adSize = a.getString(R.styleable.LorlevikAdView_adSize);
            adCore = new BannerViewDelegate(this, groupId, unitId, adSize, null, null, new LogcatLogger(groupId, unitId));
        } finally {
            a.recycle();
        }
    }

    public void loadAd() {
        adCore.load();
    }

    public void destroy() {
        adCore.destroy();
    }

    public LorlevikAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LorlevikAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleRes is 0 here; readAttributes must run so that adCore exists before loadAd,
        // destroy or attachment use it.
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    public LorlevikAdView(Context context, String groupId, String unitId,
                       LorlevikAdSize adSize, LorlevikAdRequestTargeting adRequestTargeting, Listener listener) {
        super(context);
        // Builds the same delegate directly, and only this path passes targeting and a listener.
        adCore = new BannerViewDelegate(this, groupId, unitId, adSize, adRequestTargeting, listener, new LogcatLogger(groupId, unitId));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attachment is forwarded only after the superclass has handled it.
        adCore.onAttach();
    }

    public interface Listener {
        /**
         * Called when ad is failed to load.
         *
         * @param errorCode errorCode
         */
        void onFailedToLoad(LorlevikErrorCode errorCode);

        /**
         * Called when ad is loaded
         */
        void onLoaded();

        /**
         * Called when the user leaves the application.
         */
        void onLeftApplication();

        /**
         * Called when the banner view is unloaded.
         */
        void onUnloaded();
    }
}
