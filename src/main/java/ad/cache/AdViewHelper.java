/*
 * Static helpers for building and showing ad views: colour parsing, visibility and size checks,
 * layout sizing and placement, fades, detaching, per-size video dimensions and building component
 * views. Each method stands alone and keeps no state. The methods that touch views must run on the
 * main thread, and fadeOut, removeAllViews and updateVisibility first cancel a view's current
 * animation through LayoutFactory.
 */
package ad.cache;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import adcache.CreativeSlot;
import app.ad.view.AdLayoutHelper;
import app.ad.view.Orientation;
import app.ads.image.ImageLoader;
import app.ad.model.AnchorPosition;
import app.ad.model.DisplayMode;
import app.ad.model.VideoSize;
import app.ads.config.layout.ComponentType;
import component.AdComponent;
import adconfig.LayoutRatios;
import adconfig.TimingConfig;
import common.AdException;
import component.TextComponent;
import template.ComponentEntry;
import template.ComponentList;

public abstract class AdViewHelper {
	/**
	 * A leading # is added when missing, so "ff0000" and "#ff0000" both give red; any failure,
	 * including a null or malformed string, gives black instead of throwing.
	 */
	public static int parseColorSafe(String s) {
		try {
			return Color.parseColor(s.startsWith("#") ? s : "#" + s);
		} catch (Throwable e) {
			return Color.BLACK;
		}
	}

	public static GradientDrawable createRoundedBackground(int color) {
		final GradientDrawable background = new GradientDrawable();
		background.setColor(color);
		background.setCornerRadius(5.0f);
		return background;
	}

	/**
	 * There is no clamping, so if right is less than left the width, and so the area, can be
	 * negative.
	 */
	public static int area(Rect rect) {
		int width = rect.right - rect.left;
		int height = rect.bottom - rect.top;
		return width * height;
	}

	/**
	 * Example: a threshold of 1.0 is capped to 0.99, so a ratio of 0.995 passes; a threshold of
	 * 0.5 passes a ratio of exactly 0.5 because the test is >=.
	 */
	public static boolean isAboveThreshold(double ratio, double threshold) {
		if (threshold <= 0.0) {
			// 0%ではなくちょっとでも見えていることを下限とする場合
			return ratio > 0.0;
		} else {
			// しきい値は最大99%として扱う
			return ratio >= Math.min(threshold, 0.99);
		}
	}

	/**
	 * Checks run in order and the first failure returns false: view shown, screen on, keyguard not
	 * restricting input, window visible, then no zero-alpha view on the parent chain.
	 */
	public static boolean isViewVisible(Context context, View v) {
		if (!v.isShown()) return false;

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (!pm.isScreenOn()) return false;

		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (km.inKeyguardRestrictedInputMode()) return false;
		if (v.getWindowVisibility() != View.VISIBLE) return false;

		// The walk stops at the first parent that is not a View, so one fully transparent ancestor
		// hides v.
		for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
			if (((View) p).getAlpha() <= 0.0f) return false;
		}
		return true;
	}

	/**
	 * Division is done in double: a 160 wide button on a 320 wide creative gives 0.5, and a
	 * creative width of 0 gives Infinity or NaN instead of an exception.
	 */
	public static double computeRatio(CreativeSlot config, AdLayoutHelper helper) {
		return ((double) helper.buttonSize.width) / config.creative.size.width;
	}

	/**
	 * Width is visibleHeight times the orientation's width ratio, truncated; height is the height
	 * ratio times that width. Example: portrait, visibleHeight 1000, ratios 0.3 and 0.5 give 300
	 * by 150.
	 */
	public static FrameLayout.LayoutParams newLayoutParams(Orientation orientation, LayoutRatios ratios, int visibleHeight) {
		int width;
		double height;

		if (orientation == Orientation.PORTRAIT) {
			width = (int)(visibleHeight * ratios.portraitWidthRatio);
			height = ratios.portraitHeightRatio;
		} else {
			width = (int)(visibleHeight * ratios.landscapeWidthRatio);
			height = ratios.landscapeHeightRatio;
		}
		return new FrameLayout.LayoutParams(width, (int)(height * width));
	}

	/**
	 * Does nothing for a null child, an unattached child or a parent that is not a ViewGroup.
	 */
	public static void detachFromParent(View child) {
		if (child == null) return;
		ViewParent parent = child.getParent();
		if (parent == null) return;
		if (!(parent instanceof ViewGroup)) return;
		((ViewGroup) parent).removeView(child);
	}

	/**
	 * With a nonzero delay, an alpha 1-to-1 animation first holds the view opaque for delay ms,
	 * and the 100 ms fade-out is handed to DelayedFadeListener instead of being started here.
	 */
	public static void fadeOut(View view, int delay) {
		final Handler handler = new Handler(Looper.getMainLooper());
		LayoutFactory.clearAnimation(view);

		final Animation outAnimation = new AlphaAnimation(1.0f, 0.0f);
		outAnimation.setDuration(100);
		outAnimation.setAnimationListener(new FadeOutEndListener(handler, view));

		if (delay == 0) {
			view.startAnimation(outAnimation);
		} else {
			final Animation holdAnimation = new AlphaAnimation(1.0f, 1.0f);
			holdAnimation.setDuration(delay);
			holdAnimation.setAnimationListener(new DelayedFadeListener(handler, view, outAnimation));
			view.startAnimation(holdAnimation);
		}
	}

	public static void applyGravity(FrameLayout.LayoutParams lp, AnchorPosition anchorPosition) {
		int gravity;
		// Ordinals 1 to 9 map to the corners, edge centres and centre, for example 4 gives BOTTOM
		// | RIGHT; any other ordinal returns and leaves lp.gravity unchanged.
		switch (anchorPosition.ordinal()) {
		case 1:
			gravity = Gravity.TOP | Gravity.LEFT;
			break;
		case 2:
			gravity = Gravity.TOP | Gravity.RIGHT;
			break;
		case 3:
			gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case 4:
			gravity = Gravity.BOTTOM | Gravity.RIGHT;
			break;
		case 5:
			gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case 6:
			gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			break;
		case 7:
			gravity = Gravity.CENTER;
			break;
		case 8:
			gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			break;
		case 9:
			gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			break;
		default:
			return;
		}
		lp.gravity = gravity;
	}

	/**
	 * The collection is cleared only after the loop, because removing during iteration would break
	 * the iterator; the caller's collection ends empty.
	 */
	public static void removeAllViews(Collection<View> targets) {
		for (View view : targets) {
			LayoutFactory.clearAnimation(view);
			detachFromParent(view);
		}
		targets.clear();
	}

	public static void updateVisibility(Map<View, DisplayMode> states, View video, FrameLayout baseLayout, TimingConfig config) {
		if (video == null) return;
		// The animation is cleared before the state lookup, so it is cancelled even when no state
		// is mapped for video.
		LayoutFactory.clearAnimation(video);
		DisplayMode state = states.get(video);
		if (state == null) return;

		// Ordinal 0 stops here. Ordinal 1 attaches a detached video to baseLayout with a 100 ms
		// fade-in, then runs fadeOut with fadeDuration as the delay when config gives one.
		switch (state.ordinal()) {
		case 0: {
		} break ;
		case 1: {
			if (video.getParent() == null) {
				baseLayout.addView(video);
				Animation animation = LayoutFactory.createFadeInAnimation(100L);
				video.startAnimation(animation);
			}
			if (config != null && config.fadeDuration != null) {
				fadeOut(video, config.fadeDuration);
			}
		} break ;
		}
	}

	/**
	 * Ordinals 0 and 2 give 15 and ordinals 1 and 3 give 30; any other size type throws
	 * IllegalArgumentException.
	 */
	public static int getMovieSpacing(VideoSize movieSize) {
		switch (movieSize.sizeType.ordinal()) {
		default:
			throw new IllegalArgumentException("MovieSize must be landscape");
		case 0:
			return 15;
		case 1:
			return 30;
		case 2:
			return 15;
		case 3:
			return 30;
		}
	}

	/**
	 * Same split as getMovieSpacing: 50 or 100.
	 */
	public static int getMovieSize(VideoSize movieSize) {
		switch (movieSize.sizeType.ordinal()) {
		default:
			throw new IllegalArgumentException("MovieSize must be landscape");
		case 0:
			return 50;
		case 1:
			return 100;
		case 2:
			return 50;
		case 3:
			return 100;
		}
	}

	/**
	 * Same split: 10 or 20.
	 */
	public static int getMovieOffset(VideoSize movieSize) {
		switch (movieSize.sizeType.ordinal()) {
		default:
			throw new IllegalArgumentException("MovieSize must be landscape");
		case 0:
			return 10;
		case 1:
			return 20;
		case 2:
			return 10;
		case 3:
			return 20;
		}
	}

	/**
	 * Returns at the first HTML entry; an empty list gives false.
	 */
	public static boolean containsHtml(ComponentList templates) {
		for (ComponentEntry entry : (List<ComponentEntry>) templates.entries) {
			if (entry.search.type == ComponentType.HTML) return true;
		}
		return false;
	}

	/**
	 * Returns null for an unknown kind or a missing component, so callers must check. Kind 0
	 * builds a centred TextView whose text colour also draws the 1-pixel border of its rounded
	 * background; kind 1 leaves the view to imageLoader.
	 */
	public static View createView(Context context, ImageLoader imageLoader, AdComponent action) {
		switch (action.kind.ordinal()) {
		default:
			return null;
		case 0: {
			TextComponent component = action.textComponent;
			if (component == null) return null;
			TextView view = new TextView(context);
			view.setText(component.text);
			view.setTextColor(parseColorSafe(component.textColor));
			GradientDrawable background = AdViewHelper.createRoundedBackground(parseColorSafe(component.backgroundColor));
			background.setStroke(1, AdViewHelper.parseColorSafe(component.textColor));
			view.setBackgroundDrawable(background);
			view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			return view;
		}
		case 1: {
			AdException action2 = action.imageComponent;
			if (action2 == null) return null;
			return imageLoader.createImageView(context, action2);
		}
		}
	}

	/**
	 * getZ adds translationZ to elevation, so a view being lifted by an animation reports the sum.
	 */
	public static float elevation(View view) {
		return view.getZ();
	}
}
