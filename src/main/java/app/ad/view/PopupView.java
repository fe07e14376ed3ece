/*
 * Popup overlay for a fullscreen ad that hands its PopupSpec, wrapped in a LayoutSpec with the
 * slot's creative, to OverlayView and rebuilds its own extras on each refresh. A refresh makes the
 * whole view call onTap on click and adds a full-size background image when the spec has one. It
 * also stacks the spec's buttons in a centered column whose clicks act through the FullscreenAd
 * controller.
 */
package app.ad.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ad.cache.AdViewHelper;
import ad.cache.DeviceInfoProvider;
import ad.cache.ErrorReporter;
import ad.cache.ViewBinder;

import adcache.CreativeSlot;

import app.ads.image.ImageLoader;
import app.ad.model.AnchorPosition;
import app.ad.model.DisplayMode;

import spec.ButtonSpec;
import spec.PopupSpec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupView
	extends OverlayView
{

	static
	{
		PopupView.class.toString();
	}

	public final Activity activity;
	public final BaseAdView container2;

	public final FullscreenAd controller;
	public final PopupSpec settings;

	public final AdContent host2;

	public final ImageLoader imageFactory;

	public final Map cachedViews = new HashMap();

	public ImageView backgroundImage = null;

	public static FullscreenAd getController(PopupView view)
	{
		return view.controller;
	}

	public static PopupSpec getSettings(PopupView view)
	{
		return view.settings;
	}

	@Override
	public void clearMap()
	{
		// Besides emptying the inherited mapView, the background image is detached and reset, so
		// the next refresh creates a new one.
		this.mapView.removeAllViews();

		AdViewHelper.detachFromParent(this.backgroundImage);
		this.backgroundImage = null;
	}

	public PopupView(Activity activity,  BaseAdView container, CreativeSlot creativeSlot, FullscreenAd controller,
			PopupSpec settings, AdContent host, ViewBinder config, TemplateView.ClickCallback eventListener, SwipeDismissListener.SwipeListener loader, ImageLoader imageFactory)
	{
		super(activity, container, creativeSlot, controller, new LayoutSpec(settings, creativeSlot.creative), host, config, null, eventListener, loader, imageFactory);
		this.activity = activity;
		this.container2 = container;
		this.controller = controller;
		this.settings = settings;
		this.host2 = host;
		this.imageFactory = imageFactory;
	}

	@Override
	public void refresh()
	{
		// The superclass refresh runs first; then the previous background is detached and set to
		// null so the block below builds a new one.
		super.refresh();

		// remove the cached views and the background image
		AdViewHelper.removeAllViews(cachedViews.keySet());

		AdViewHelper.detachFromParent(backgroundImage);
		backgroundImage = null;

		// Errors from onTap are reported instead of propagating out of the click callback.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					PopupView.this.onTap();
				} catch (Throwable t) {
					ErrorReporter.reportThrowable(t);
				}
			}
		});

		// show the background image given by the settings
		if (settings.background != null && backgroundImage == null) {
			// The image is added to container2, the container passed in, not to this view, and
			// fills it in both directions.
			backgroundImage = imageFactory.createImageView(activity, settings.background);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			container2.addView(backgroundImage, params);
		}
		// Buttons are laid out only when the list is non-empty; orientation and screen width come
		// from host2 cast to DeviceInfoProvider.
		if ((settings.buttons != null) && (settings.buttons.size() > 0)) {
			final Orientation orientation = ((DeviceInfoProvider) host2).getOrientation();
			final int finalImageWidth	= ((DeviceInfoProvider) host2).getScreenWidth();
			final int finalImageHeight	= ((DeviceInfoProvider) host2).getScreenHeight();

			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);

			for (final ButtonSpec btn : (List<ButtonSpec>) settings.buttons) {
				View view = AdViewHelper.createView(activity, imageFactory, btn.image);
				// A button whose image yields no view is skipped, so the column may hold fewer
				// items than the spec lists.
				if (view != null) {
					FrameLayout.LayoutParams params = AdViewHelper.newLayoutParams(orientation,
							btn.size,	finalImageWidth);

					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// Finish passes the spec's finishData to the controller; any other
								// action value does nothing, and thrown errors are reported.
								switch (btn.action) {
									case Close:
										PopupView.getController(PopupView.this).close();
										break;
									case Finish:
										PopupView.getController(PopupView.this).finish(PopupView.getSettings(PopupView.this).finishData);
										break;
									case Restart:
										PopupView.getController(PopupView.this).restartPrimaryView();
										break;
								}
							} catch (Throwable t) {
								ErrorReporter.reportThrowable(t);
							}
						}
					});
					// Only the width and height of the computed frame params carry over into the
					// column's LinearLayout params.
					layout.addView(view, new LinearLayout.LayoutParams(params.width, params.height));
				}
			}
			FrameLayout.LayoutParams params =
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);

			// The column wraps its content, is centered, and is added as an overlay shown in
			// DisplayMode.ALWAYS.
			AdViewHelper.applyGravity(params, AnchorPosition.MIDDLE_CENTER);
			addOverlayView(layout, params, DisplayMode.ALWAYS);
		}
	}
}
