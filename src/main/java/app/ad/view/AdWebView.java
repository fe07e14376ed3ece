/*
 * Shows an HTML creative in a WebView and passes taps inside it to AdController. populate() builds
 * a fresh WebView and fills it through loadHtml, whose WebViewClient catches a fixed set of action
 * URLs and calls HtmlListener methods; these report clicks, closes, errors and questionnaire
 * choices to the controller together with clock.player.d(). show() sizes and centres the WebView
 * in container, creates close, sound and banner overlays, and attaches each one the placement
 * rules allow either to the WebView or to overlayContainer. clear() detaches the WebView and the
 * overlays, and show() does nothing until populate() has run.
 */
package app.ad.view;

import app.Diagnostics;
import app.ad.state.ErrorCode;
import app.ad.model.AdCreative;
import app.ads.config.tracking.BeaconType;

import adcache.CreativeSlot;
import adcache.DetailedError2;

import ad.cache.AdViewHelper;
import ad.cache.ErrorReporter;
import ad.cache.LayoutFactory;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.five_corp.ad.FiveAdFormat;

import common.AdException;

import html.HtmlAdSpec;

import java.util.HashMap;
import java.util.Map;

import localcache.LocalCacheFileCollection;

import beacon.AdRequest2;

public class AdWebView implements AdLayoutable {

    // html のイベントを処理する。
    interface HtmlListener {

        /**
         * html アドにてバナーがクリックされたことを表す。
         */
        public void onInstallClick();

        /**
         * html アドにて閉じるボタンがクリックされたことを表す。
         */
        public void onClose();

        /**
         *html アドにて選択ボタンがクリックされたことを表す。
         *
         * @param choiceIndex クリックされた選択肢のインデックス
         */
        public void onChoice(final int choiceIndex);

        /**
         * html アドにて何らかのエラーが発生したことを表す。
         */
        public void onError(Throwable t);
    }

    public final Context context;

    public final LocalCacheFileCollection assets;

    /**
     * Supplies creative.background, the image for the {{image}} placeholder, and creative.size,
     * the native size used to scale the WebView in show().
     */
    public final CreativeSlot session;

    /**
     * Its player.d() value goes with every controller call and beacon made from this view.
     */
    public final PlaybackView clock;

    /**
     * Provides buttonSize, containerSize and adBounds, the layout numbers show() uses to size the
     * WebView and place the overlays.
     */
    public final AdLayoutHelper layout;

    public final FrameLayout container;

    // pop up コンポーネントが乗ったコンテナ
    public final FrameLayout overlayContainer;

    public final AdController controller;

    /**
     * Holds the HTML body, its resources and the width and height that loadHtml and show() use.
     */
    public final HtmlAdSpec adSize;

    public WebView webView;

    /**
     * rightOverlay, leftOverlay and bottomOverlay are created by show(); onChoice detaches
     * leftOverlay and sets it to null.
     */
    public View rightOverlay;

    public View leftOverlay;

    public FrameLayout bottomOverlay;

    public AdWebView(final Context context,
                     final LocalCacheFileCollection assets,
                     final CreativeSlot session,
                     final AdLayoutHelper layout,
                     final PlaybackView clock,
                     final FrameLayout container,
                     final FrameLayout overlayContainer,
                     final AdController controller,
                     final HtmlAdSpec adSize) {
        this.context = context;
        this.assets = assets;
        this.session = session;
        this.layout = layout;
        this.clock = clock;
        this.container = container;
        this.overlayContainer = overlayContainer;
        this.controller = controller;
        this.adSize = adSize;
    }

    @Override
    public void populate() {
        // Each call makes a new WebView, which stays GONE until show() shows it.
        this.webView = new WebView(context);
        // The listener below runs when shouldOverrideUrlLoading in loadHtml matches one of the
        // action URLs.
        loadHtml(webView, assets, adSize, session.creative.background, new HtmlListener() {
            @Override
            public void onInstallClick() {
                controller.handleClick(clock.player.d());
            }

            @Override
            public void onClose() {
                controller.handleClose(clock.player.d());
            }

            @Override
            public void onError(Throwable t) {
                // A choice URL whose number fails to parse ends up here and is reported as
                // HTML_CONTENT_ERROR.
                controller.onLoaded(new DetailedError2(ErrorCode.HTML_CONTENT_ERROR, null, t), clock.player.d());
            }

            @Override
            public void onChoice(final int choiceIndex) {
                // The sound button overlay is removed as soon as any choice is made, so a later
                // clear() finds it already null.
                AdViewHelper.detachFromParent(leftOverlay);
                leftOverlay = null;
                final int position = clock.player.d();
                final CreativeSlot loadedAd = controller.loadedAd.get();
                // Without a loaded ad the error is reported and no questionnaire beacon is sent.
                if (loadedAd == null) {
                    controller.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_ANSWER), position);
                    return;
                }
                // The choice goes into the beacon as "ch". For example, choice2-url gives ch=2,
                // and an unparseable suffix arrives here as -1, giving ch=-1.
                final Map<String, String> params = new HashMap<>();
                params.put("ch", "" + choiceIndex);
                final AdRequest2 beacon = controller.createBeacon(BeaconType.QUESTIONNAIRE, position);
                beacon.params = params;
                controller.beaconSender.sendAdBeacon(beacon);
            }
        });
    }

    /**
     * Returns null until show() has run.
     */
    @Override
    public FrameLayout getView() {
        return bottomOverlay;
    }

    @Override
    public void show() {
        // show() does nothing before populate() has created the WebView.
        if (webView == null) {
            return;
        }

        // The scaling is done in integers, with the multiplication before the division. For
        // example, adSize.width 300, buttonSize.width 720 and creative width 1280 give
        // 300*720/1280 = 168.
        final int w = adSize.width * layout.buttonSize.width / session.creative.size.width;
        final int h = adSize.height * layout.buttonSize.height / session.creative.size.height;

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(w, h);

        p.gravity = Gravity.CENTER;
        webView.setVisibility(View.VISIBLE);

        // feature may be null; then only the fullscreen check below can add an overlay, namely the
        // close button.
        final AdCreative.Placement.PlacementRules feature = layout.getFormatAsset(session.format, controller.getAdInfo());

        // For a portrait interstitial whose creative is not wider than it is tall, the overlays go
        // inside the WebView, laid out against w and h instead of the container size.
        final boolean isFullVideo = session.format == FiveAdFormat.INTERSTITIAL_PORTRAIT
                && session.creative.size.width <= session.creative.size.height;
        // The overlays are created anew on every show() call; clear() detaches them.
        rightOverlay = LayoutFactory.createCloseButton(context, clock, controller);
        leftOverlay = LayoutFactory.createSoundButton(context, clock, controller);
        bottomOverlay = LayoutFactory.createBannerFrame(context, controller);

        final boolean isFullScreen = session.format == FiveAdFormat.INTERSTITIAL_LANDSCAPE
                || session.format == FiveAdFormat.INTERSTITIAL_PORTRAIT;

        final boolean showRightCta = feature != null && (feature.afterMode == AdCreative.Placement.ViewThroughMode.AFTER_VIEW_THROUGH
                || feature.afterMode == AdCreative.Placement.ViewThroughMode.ALL_TIME);
        final boolean showLeftCta = feature != null && (feature.mode == AdCreative.Placement.ViewThroughMode.AFTER_VIEW_THROUGH
                || feature.mode == AdCreative.Placement.ViewThroughMode.ALL_TIME);
        final boolean showBottomRight = feature != null && (feature.beforeMode == AdCreative.Placement.ViewThroughMode.AFTER_VIEW_THROUGH
                || feature.beforeMode == AdCreative.Placement.ViewThroughMode.ALL_TIME);

        if (isFullScreen || showRightCta) {
            // When feature is null the fallback ratio is 3/32, so a container 640 wide gives a
            // padding of (int)(640*3/32) = 60.
            final double ratio = feature != null ? feature.endRatio : 3d / 32;
            final int padding = (int) (layout.containerSize.width * ratio);
            if (isFullVideo) {
                webView.addView(rightOverlay,
                        LayoutFactory.cornerLayoutParams(AdCreative.Placement.Corner.TOP_RIGHT, padding, 0, w, h));
            } else {
                overlayContainer.addView(rightOverlay,
                        LayoutFactory.cornerLayoutParams(AdCreative.Placement.Corner.TOP_RIGHT, padding, 0, layout.containerSize.width, layout.containerSize.height));
            }
        }
        if (showLeftCta) {
            // feature is non-null here because showLeftCta is false otherwise; the same holds for
            // showBottomRight below.
            final double ratio = feature.startRatio;
            final int padding = (int) (layout.containerSize.width * ratio);
            if (isFullVideo) {
                webView.addView(leftOverlay,
                        LayoutFactory.cornerLayoutParams(AdCreative.Placement.Corner.TOP_LEFT, padding, 0, w, h));
            } else {
                overlayContainer.addView(leftOverlay,
                        LayoutFactory.cornerLayoutParams(AdCreative.Placement.Corner.TOP_LEFT, padding, 0, layout.containerSize.width, layout.containerSize.height));
            }
        }
        if (showBottomRight) {
            final double ratio = feature.replayRatio;
            final int padding = (int) (layout.containerSize.width * ratio);
            if (isFullVideo) {
                webView.addView(bottomOverlay,
                        LayoutFactory.cornerLayoutParams(AdCreative.Placement.Corner.BOTTOM_RIGHT, padding, 0, w, h));
            } else {
                // Outside full video, the banner frame's bounds are the ad's top-left offset plus
                // the button size, not the container size.
                overlayContainer.addView(bottomOverlay,
                        LayoutFactory.cornerLayoutParams(AdCreative.Placement.Corner.BOTTOM_RIGHT, padding, 0, layout.adBounds.left + layout.buttonSize.width, layout.adBounds.top + layout.buttonSize.height));
            }
        }
        // The overlays are attached before the WebView itself is added to container; the WebView
        // then fades in over 300 ms.
        container.addView(webView, p);
        webView.startAnimation(LayoutFactory.createFadeInAnimation(300L));
    }

    @Override
    public void clear() {
        // The view fields are not reset to null, so a later show() replaces the overlays and
        // populate() replaces the WebView.
        AdViewHelper.detachFromParent(webView);
        AdViewHelper.detachFromParent(rightOverlay);
        AdViewHelper.detachFromParent(leftOverlay);
        AdViewHelper.detachFromParent(bottomOverlay);
    }

    /**
     * Builds the complete HTML page as a string, sets up the WebView and loads the page. The
     * WebView is left GONE, so something else has to make it visible.
     */
    public static void loadHtml(
            final WebView wv,
            final LocalCacheFileCollection assets,
            final HtmlAdSpec adSize,
            final AdException image,
            final HtmlListener listener
    ) {
        // 本当はもう少しちゃんとした HTML parsing や templating engine を使うべきでは
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head>");
        sb.append("<meta charset='utf-8' />");
        // The viewport is the ad's own width in px, e.g. 320 gives width=320px; wide viewport and
        // overview mode then fit that width to the view.
        sb.append(String.format("<meta name='viewport' content='width=%dpx' />", adSize.width));
        sb.append("</head><body style='margin:0;padding:0'>");
        String body = adSize.html;
        final String img = assets.getFilePath(image);
        // If the image has no cached file path, the {{image}} placeholder is left in the body as
        // it is.
        if (img != null) {
            body = body.replace("{{image}}", "file://" + img);
        }
        // Each placeholder becomes a fixed action URL that shouldOverrideUrlLoading below matches
        // exactly; {{back-url}} leads to onClose, while the replay URL matches nothing there and
        // returns false.
        body = body.replace("{{install-url}}",    "https://ad-action.example/click");
        body = body.replace("{{back-url}}",       "https://ad-action.example/closeDeprecated");
        body = body.replace("{{replay-url}}",     "https://ad-action.example/replay");
        // The regex keeps the digits, so {{choice3-url}} becomes .../choice3.
        body = body.replaceAll("\\{\\{choice([0-9]+)-url\\}\\}",  "https://ad-action.example/choice$1");
        if (adSize.resources != null) {
            for (final AdException ea : adSize.resources) {
                final String path = assets.getFilePath(ea);
                if (path != null) {
                    // Resource placeholders take the form {{resource:KEY}} with the resource's
                    // key; those whose file is not cached stay in the body.
                    final String var = Diagnostics.newBuilder("{{resource:").append(ea.key).append("}}").toString();
                    body = body.replace(var, "file://" + path);
                }
            }
        }
        sb.append(body);
        sb.append("</body></html>");
        WebSettings ws = wv.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(false);
        wv.setBackgroundColor(0xffffffff);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv.setVerticalScrollbarOverlay(true);
        // Kept hidden until AdWebView.show() sets it VISIBLE.
        wv.setVisibility(View.GONE);
        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // do nothing! this consumes the long click
                return true;
            }
        });

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the action URLs return true and stay inside the WebView; any other URL
                // returns false and the WebView loads it itself.
                try {
                    if (url.equals("https://ad-action.example/click")) {
                        listener.onInstallClick();
                    } else if (url.equals("https://ad-action.example/closeDeprecated")) {
                        listener.onClose();
                    } else if (url.startsWith("https://ad-action.example/choice")) {
                        // The number is whatever follows the prefix, e.g. .../choice3 gives 3. If
                        // parsing fails, onError runs first and onChoice is still called, with -1.
                        int index = -1;
                        try {
                            index = Integer.parseInt(
                                    url.replace("https://ad-action.example/choice", ""));
                        } catch (Throwable t) {
                            listener.onError(t);
                        }
                        listener.onChoice(index);
                    } else {
                        return false;
                    }
                } catch (Throwable t) {
                    // A Throwable from a listener is reported, and the URL still counts as
                    // handled.
                    ErrorReporter.reportThrowable(t);
                }
                return true;
            }
        });

        wv.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", "");
    }
}
