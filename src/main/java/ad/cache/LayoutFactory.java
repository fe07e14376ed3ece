package ad.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ad.model.AdCreative;
import app.ad.view.AdController;
import app.ad.view.PlaybackView;

/**
 * Builds and measures the SDK's ad layouts: the overlay buttons (close top right, sound top left,
 * the sound indicator bottom right) and their corner placement, the fade animations and the
 * control icons.
 */
public class LayoutFactory {
    public static final Bitmap largePauseIcon = icon(96);
    public static final Bitmap largePlayIcon = icon(96);
    public static final Bitmap largeReplayIcon = icon(96);
    public static final Bitmap largeSoundOffIcon = icon(96);
    public static final Bitmap largeSoundOnIcon = icon(96);
    public static final Bitmap replayIcon = icon(48);
    public static final Bitmap soundOffIcon = icon(48);
    public static final Bitmap soundOnIcon = icon(48);
    public static final Bitmap closeIcon = icon(48);

    /** Placeholder art of the control icons: a plain white disc. */
    public static Bitmap icon(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }

    /** The WebView's content scale: content pixels times this give view pixels. */
    public static float getScale(WebView webView) {
        return webView.getScale();
    }

    public static void clearAnimation(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
        }
        view.clearAnimation();
    }

    public static Animation createFadeInAnimation(long durationMs) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(durationMs);
        return animation;
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * A size x size square in the given corner of the area that ends at (right, bottom): a right
     * or bottom corner puts the square margin away from that edge, a left or top one margin away
     * from the area's start.
     */
    public static FrameLayout.LayoutParams cornerLayoutParams(AdCreative.Placement.Corner corner, int size, int margin, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        boolean rightSide = corner == AdCreative.Placement.Corner.TOP_RIGHT || corner == AdCreative.Placement.Corner.BOTTOM_RIGHT;
        boolean bottomSide = corner == AdCreative.Placement.Corner.BOTTOM_LEFT || corner == AdCreative.Placement.Corner.BOTTOM_RIGHT;
        params.leftMargin = rightSide ? right - size - margin : margin;
        params.topMargin = bottomSide ? bottom - size - margin : margin;
        return params;
    }

    /** Closes the ad at the player's current position. */
    public static View createCloseButton(Context context, final PlaybackView player, final AdController controller) {
        ImageView button = new ImageView(context);
        button.setImageBitmap(closeIcon);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    controller.handleClose(player.adState.getCurrentPosition());
                } catch (Throwable e) {
                    ErrorReporter.reportThrowable(e);
                }
            }
        });
        return button;
    }

    /** Turns the sound on or off. */
    public static View createSoundButton(Context context, PlaybackView player, final AdController controller) {
        final FrameLayout button = new FrameLayout(context);
        populateLayout(context, button, controller);
        return button;
    }

    /** Fills the layout with the icon of the current sound state; a tap switches it. */
    public static void populateLayout(Context context, final FrameLayout layout, final AdController controller) {
        final boolean enabled = controller.soundEnabled.get();
        ImageView icon = new ImageView(context);
        icon.setImageBitmap(enabled ? soundOnIcon : soundOffIcon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    controller.setSoundEnabled(!enabled, layout);
                } catch (Throwable e) {
                    ErrorReporter.reportThrowable(e);
                }
            }
        });
        layout.removeAllViews();
        layout.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public static FrameLayout createBannerFrame(Context context, AdController controller) {
        FrameLayout layout = new FrameLayout(context);
        populateLayout(context, layout, controller);
        return layout;
    }
}
