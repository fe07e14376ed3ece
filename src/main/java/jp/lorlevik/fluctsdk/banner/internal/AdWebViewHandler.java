/*
 * Runs one ad WebView inside a given FrameLayout. The constructor registers a layout listener,
 * builds the WebView with this class's chrome and web clients, and attaches a visibility tracker.
 * start() loads HTML built from the template resource and places the WebView in the layout. Every
 * page navigation is cancelled and sent to handleUrl. lorlevik: hosts report the load result,
 * mraid: URLs become commands answered through evaluateScript, and other schemes go to the
 * callback. The fields state, viewableListened and exposureListened are shared across these paths
 * and decide which checks and viewability scripts apply.
 */
package jp.lorlevik.fluctsdk.banner.internal;

import android.net.Uri;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.webkit.WebResourceErrorCompat;
import androidx.webkit.WebViewClientCompat;
import androidx.webkit.WebViewFeature;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.banner.LorlevikAdSize;
import jp.lorlevik.fluctsdk.banner.command.Command;
import jp.lorlevik.fluctsdk.banner.command.CommandType;
import jp.lorlevik.fluctsdk.banner.visibility.VisibilityTracker;
import mraid.JsCommandBuilder;
import viewability.ViewabilityState;

/**
 * Drives one banner WebView inside a FrameLayout: it builds the page, routes lorlevik: and mraid:
 * navigations, and pushes viewability into the page. The lifecycle is INITIALIZED, then STARTED,
 * then DESTROYED. Any reported error ends in destroy().
 */
public class AdWebViewHandler {
    /**
     * Hook for turning an open command's URL into a Uri; the public constructor supplies
     * Uri.parse, and handleOpenUrl treats a null return as an invalid URL.
     */
    interface UrlParser {
        Uri parseUri(String url);
    }

    /**
     * Receives the handler's outcomes: onReady once the post-load scripts are queued, onError just
     * before destroy (so onDestroyed follows), onUnhandledUrl for any scheme other than lorlevik
     * and mraid, and onPlayVideo with the raw non-null video URL string.
     */
    interface HandlerCallback {
        void onReady();

        void onError(LorlevikErrorCode code);

        void onUnhandledUrl(Uri url);

        void onPlayVideo(String uri);

        void onDestroyed();
    }

    /**
     * Only load errors from URLs in this set end the ad through notifyError; errors from other
     * URLs are only logged. Matching is exact string equality, so an added query string means no
     * match. The script src in LORLEVIK_AD_TEMPLATE must equal this entry.
     */
    static final Set<String> trustedUrls = new HashSet<>();

    static {
        trustedUrls.add("https://cdn.ads.example/p.js");
    }

    /**
     * Serialised with toString into the page as dlvParams; its adId and requestId also go into the
     * loadAd script after a successful load.
     */
    private final DeliveryParams params;

    private final String group;
    private final String unit;

    /**
     * Pixel size worked out once in the constructor from adSize; widthPx also becomes the viewport
     * width in the page.
     */
    private final int widthPx;
    private final int heightPx;

    private final LorlevikAdSize adSize;

    /**
     * Container whose children verifyViewTree checks; while started, the WebView must be its only
     * child.
     */
    private final FrameLayout layout;
    private final FrameLayout.LayoutParams layoutParams;

    private final HandlerCallback callback;
    private final TemplateReader templateReader;

    /**
     * Created once in the constructor and destroyed in destroy(); no other code here creates a new
     * one.
     */
    private final WebView webView;

    private final UrlParser uriParser;

    private final Logger2 logger;

    /* package */ final JsCommandBuilder commands;

    /**
     * Reports to viewabilityListener; tracking starts in start(), stops in destroy(), and is reset
     * each time the page subscribes to a viewability event.
     */
    private final VisibilityTracker viewabilityMonitor;

    /**
     * All four kinds of JS dialog are confirmed at once through confirmDialog, so no dialog is
     * shown; console output is forwarded to the logger.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
            return confirmDialog(result);
        }

        @Override
        public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
            return confirmDialog(result);
        }

        @Override
        public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
            return confirmDialog(result);
        }

        @Override
        public boolean onJsBeforeUnload(final WebView view, final String url, final String message, final JsResult result) {
            return confirmDialog(result);
        }

        @Override
        public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
            logConsoleMessage(consoleMessage);

            // Returning false leaves the WebView's default console handling in place as well.
            return false;
        }
    };

    @VisibleForTesting
    enum ViewState {
        INITIALIZED,
        STARTED,
        DESTROYED
    }

    /* package */ ViewState state = ViewState.INITIALIZED;

    /**
     * Each global layout pass of the container re-runs verifyViewTree; registered in the
     * constructor and removed in destroy().
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            onLayoutChanged();
        }
    };

    /* package */ boolean viewableListened = false;
    /* package */ boolean exposureListened = false;

    /**
     * Both shouldOverrideUrlLoading overloads return true, so the WebView never follows a
     * navigation itself; the URL is only dispatched through handleUrl.
     */
    private final WebViewClient webViewClient = new WebViewClientCompat() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            handleUrl(request.getUrl());

            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            handleUrl(Uri.parse(url));

            return true;
        }

        @Override
        public void onReceivedError(@NonNull WebView view, WebResourceRequest request, WebResourceErrorCompat error) {
            super.onReceivedError(view, request, error);

            final Integer code;

            // The error code is only read when the WebView supports it; otherwise null goes on,
            // and onTransmissionError turns that into -1, which maps to UNKNOWN.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE)) {
                code = error.getErrorCode();
            } else {
                code = null;
            }

            // The full request URL string is matched exactly against trustedUrls.
            onTransmissionError(request.getUrl().toString(), code);
        }

        @Override
        public void onReceivedError(@NonNull final WebView view, final int errorCode, final String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            onTransmissionError(failingUrl, errorCode);
        }

        @Override
        public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            // Status codes below 400 are dropped in onHttpError even for trusted URLs.
            onHttpError(request.getUrl().toString(), errorResponse.getStatusCode());
        }
    };

    private final VisibilityTracker.VisibilityListener viewabilityListener = new VisibilityTracker.VisibilityListener() {
        @Override
        public void onVisibilityChanged(float viewableRatio, boolean isOccluded, boolean isWindowVisible, boolean backgrounded) {
            onViewabilityChanged(viewableRatio, isOccluded, isWindowVisible, backgrounded);
        }
    };

    /* package */ void onViewabilityChanged(float viewableRatio, boolean occluded, boolean windowVisibility, boolean backgrounded) {
        // All four conditions must hold; for example, ratio 0.49 with no occlusion, a visible
        // window and the app in the foreground still gives false.
        final boolean isTrulyViewable = !occluded && windowVisibility && !backgrounded && (viewableRatio >= 0.5f);

        // Viewable state is pushed only after the page has added a VIEWABLE_CHANGE listener;
        // onLoadSucceeded clears the flag, so the page has to subscribe again after each load.
        if (viewableListened) {
            logger.debug("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "isViewable: %b", isTrulyViewable));
            evaluateScript(commands.buildViewable(isTrulyViewable));
        } else {
            logger.verbose("LorlevikAdWebViewHandler", "isViewable has not listened yet.");
        }

        if (exposureListened) {
            // occluded やbackgrounded時は即座に0
            // 非表示でも同様に 0
            final int exposedRatio = (occluded || !windowVisibility || backgrounded) ? 0 : Math.min(Math.round(Math.max(viewableRatio * 100, 0)), 100);
            // exposedRatio is the ratio as a whole percent, clamped to 0..100: 0.374 gives 37, 1.2
            // gives 100, -0.1 gives 0.
            logger.debug("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "viewability: %d", exposedRatio));
            evaluateScript(commands.buildViewabilityRatio(exposedRatio));
        } else {
            logger.verbose("LorlevikAdWebViewHandler", "viewability has not listened yet.");
        }
    }

    /* package */ void handleUrl(final Uri uri) {
        logger.debug("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "onUrlCalled: %s", uri.toString()));

        // A URI without a scheme gives null here; neither comparison matches null, so the callback
        // receives it.
        final String scheme = uri.getScheme();

        // The lorlevik scheme is matched case-sensitively, the mraid scheme case-insensitively.
        if ("lorlevik".equals(scheme)) {
            handleInternalEvent(uri);
        } else if ("mraid".equalsIgnoreCase(scheme)) {
            handleAdEvent(uri);
        } else {
            // 上記以外のスキーマはコールバックへ渡す
            callback.onUnhandledUrl(uri);
        }
    }

    /* package */ void logConsoleMessage(final ConsoleMessage msg) {
        // Null console messages are ignored.
        if (msg == null) {
            return;
        }

        // fromConsoleLevel throws for a level it has no case for.
        final Logger2.LogLevel level = Logger2.LogLevel.fromConsoleLevel(msg.messageLevel());

        logger.log(level, "LorlevikAdWebViewHandler", String.format(Locale.ROOT, "WebView: %s", msg.message()));
    }

    /* package */ void onHttpError(final String url, final int statusCode) {
        // For trusted URLs: 302 gives null and nothing happens, 400 gives BAD_REQUEST, and 404 or
        // 503 give SERVER_ERROR, which ends the ad.
        if (trustedUrls.contains(url)) {
            final LorlevikErrorCode errorCode = fromHttpStatus(statusCode);

            if (errorCode != null) {
                notifyError(errorCode);
            }
        } else {
            logger.warn("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "Http error detected from %s. StatusCode: %d", url, statusCode));
        }
    }

    /* package */ void onTransmissionError(final String url, final Integer webViewClientErrorCode) {
        // Any transport error on a trusted URL ends the ad. A null URL is not in the set, so it is
        // only logged.
        if (trustedUrls.contains(url)) {
            notifyError(fromWebViewError(webViewClientErrorCode != null ? webViewClientErrorCode : -1));
        } else {
            logger.warn("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "Transmission error detected from %s. WebViewClientErrorCode: %d", url, webViewClientErrorCode));
        }
    }

    /* package */ boolean confirmDialog(final JsResult result) {
        logger.warn("LorlevikAdWebViewHandler", "Dialog prevented and confirmed.");
        // confirm() settles the dialog as accepted; for a prompt, no input value is supplied.
        // Returning true tells the WebView the dialog has been handled.
        result.confirm();

        return true;
    }

    /* package */ @Nullable
    static LorlevikErrorCode fromWebViewError(int errorCode) {
        @Nullable final LorlevikErrorCode error;
        // Each code outside the listed cases, including the -1 used for a missing code, becomes
        // UNKNOWN.
        switch (errorCode) {
            case WebViewClient.ERROR_HOST_LOOKUP:
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_IO:
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                error = LorlevikErrorCode.LOAD_FAILED;
                break;

            case WebViewClient.ERROR_TIMEOUT:
                error = LorlevikErrorCode.CONNECTION_TIMEOUT;
                break;

            case WebViewClient.ERROR_BAD_URL:
                error = LorlevikErrorCode.BAD_REQUEST;
                break;

            default:
                error = LorlevikErrorCode.UNKNOWN;
        }

        return error;
    }

    /* package */ @Nullable
    static LorlevikErrorCode fromHttpStatus(final int statusCode) {
        @Nullable final LorlevikErrorCode error;
        // Ranges: below 400 gives null (no error), exactly 400 gives BAD_REQUEST, and every code
        // from 401 upward gives SERVER_ERROR.
        if (statusCode < 400) {
            error = null;
        } else if (statusCode == 400) {
            error = LorlevikErrorCode.BAD_REQUEST;
        } else {
            error = LorlevikErrorCode.SERVER_ERROR;
        }

        return error;
    }

    private void notifyError(final LorlevikErrorCode error) {
        // onError runs before destroy(). It still runs if the handler is already destroyed, in
        // which case destroy() returns at once and no second onDestroyed follows.
        callback.onError(error);
        destroy();
    }

    private void handleEventListener(final Command.AddEventListenerCommand cmd) {
        final Command.AddEventListenerCommand.EventType type = cmd.getEventType();
        // The acknowledgement is sent before the type is checked, so a listener of an unsupported
        // type is answered too.
        evaluateScript(commands.buildEventResponse(CommandType.ADD_EVENT_LISTENER.name));
        if (type == null) {
            logger.warn("LorlevikAdWebViewHandler", "Unsupported event listener type detected.");
        } else {
            switch (type) {
                case VIEWABLE_CHANGE:
                    // Each flag only turns on which pushes onViewabilityChanged makes; the two
                    // events are tracked independently.
                    viewableListened = true;
                    viewabilityMonitor.reset();
                    break;
                case EXPOSURE_CHANGE:
                    exposureListened = true;
                    viewabilityMonitor.reset();
                    break;
                case READY:
                    // A READY subscription is answered at once with the ready event.
                    evaluateScript(commands.buildReadyEvent());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null or unparsable URL is only logged, and the page then gets no OPEN response. A valid
     * URL goes back through handleUrl, so a lorlevik: or mraid: URL is dispatched internally rather
     * than passed to the callback.
     */
    private void handleOpenUrl(final Command.OpenCommand cmd) {
        final String url = cmd.getUrl();
        final Uri uri;
        if (url == null) {
            uri = null;
        } else {
            uri = uriParser.parseUri(url);
        }

        if (uri == null) {
            logger.warn("LorlevikAdWebViewHandler", "Invalid URL detected.");
        } else {
            handleUrl(uri);
            // The URL is handled first, so any callback or internal dispatch happens before the
            // page gets its OPEN response.
            evaluateScript(commands.buildEventResponse(CommandType.OPEN.name));
        }
    }

    private void handlePlayVideo(final Command.PlayVideoCommand cmd) {
        final String uri = cmd.getUrl();
        if (uri == null) {
            logger.warn("LorlevikAdWebViewHandler", "Invalid video url detected.");
        } else {
            // The callback gets the string as given; it is not parsed into a Uri here.
            callback.onPlayVideo(uri);
            evaluateScript(commands.buildEventResponse(CommandType.PLAY_VIDEO.name));
        }
    }

    private void handleAdEvent(final Uri uri) {
        // Command.parse returns null for commands it does not recognise; the page still gets an
        // event response named by the URI host, if there is one.
        final Command cmd = Command.parse(uri);
        if (cmd == null) {
            logger.warn("LorlevikAdWebViewHandler", "Unsupported ad event detected.");

            final String host = uri.getHost();
            if (host != null) {
                evaluateScript(commands.buildEventResponse(host));
            }

        } else {
            if (cmd instanceof Command.OpenCommand) {
                handleOpenUrl((Command.OpenCommand) cmd);
            } else if (cmd instanceof Command.AddEventListenerCommand) {
                handleEventListener((Command.AddEventListenerCommand) cmd);
            } else if (cmd instanceof Command.PlayVideoCommand) {
                handlePlayVideo((Command.PlayVideoCommand) cmd);
            } else {
                // Any other Command subtype throws out of the navigation callback.
                throw new IllegalArgumentException("Anomaly pattern detected!");
            }
        }
    }

    private void handleInternalFailure(final Uri uri) {
        // A missing or unknown code parameter gives a null type, which maps to UNKNOWN.
        final ServerErrorType type = ServerErrorType.fromValue(uri.getQueryParameter("code"));
        notifyError(ServerErrorType.toLorlevikErrorCode(type));
    }

    private void onLoadSucceeded() {
        // Both dp dimensions are required; a size without them throws here instead of sending
        // scripts.
        if ((adSize.widthInDp != null) && (adSize.heightInDp != null)) {
            // Listener flags from an earlier page are cleared before any script runs, so
            // viewability is pushed only after the new page subscribes again.
            resetViewability();

            // Snapshot taken before the scripts run; it is only sent when the tracker returns
            // data.
            final ViewabilityState viewabilityState = viewabilityMonitor.getVisibilityData();

            // MRAID準拠
            evaluateScript(commands.buildMaxSize(adSize.widthInDp, adSize.heightInDp));
            evaluateScript(commands.buildScreenSize(adSize.widthInDp, adSize.heightInDp));
            evaluateScript(commands.buildDefaultSize(adSize.widthInDp, adSize.heightInDp));
            evaluateScript(commands.buildState("default"));

            // loadAd is queued after the size and state scripts, and onReady fires only once all
            // of them are queued.
            evaluateScript(commands.buildLoadAd(params.adId, group, unit, params.requestId, false));

            if (viewabilityState != null) {
                evaluateScript(commands.buildViewability(viewabilityState));
            }

            callback.onReady();
        } else {
            throw new IllegalArgumentException("Anomaly pattern detected!");
        }
    }

    private void resetViewability() {
        viewableListened = false;
        exposureListened = false;
    }

    private void handleInternalEvent(Uri uri) {
        // The host must be exactly "succeeded" or "failed", matched with case; any other host, or
        // none, is only logged.
        final ResultStatus status = ResultStatus.fromValue(uri.getHost());

        if (status == null) {
            logger.warn("LorlevikAdWebViewHandler", "Unsupported internal event detected.");
        } else {
            switch (status) {
                case FAILED:
                    handleInternalFailure(uri);
                    break;
                case SUCCEEDED:
                    onLoadSucceeded();
                    break;
                default:
                    break;
            }
        }
    }

    private void evaluateScript(final String script) {
        // Each script is logged at debug level before it runs.
        logger.debug("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "JS: `%s`", script));

        if (supportsEvaluateJavascript()) {
            // The result callback is null, so any value the script returns is discarded.
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    /* package */ void verifyViewTree() {
        // Expected tree shape: before start and after destroy the container must be empty; while
        // started, the WebView must be its only child, at index 0. For example, if another view is
        // added while the handler is started, the count is 2, so the handler destroys itself and
        // throws.
        final boolean shouldClear;

        switch (state) {
            case INITIALIZED:
            case DESTROYED:
                shouldClear = (layout.getChildCount() == 0)
                        && (0 > layout.indexOfChild(webView));
                break;
            case STARTED:
                shouldClear = (layout.getChildCount() == 1)
                        && (0 == layout.indexOfChild(webView));
                break;
            default:
                throw new IllegalStateException("Anomaly state detected!");
        }

        if (!shouldClear) {
            destroy();
            throw new IllegalStateException("ViewTree has modified from outside.");
        }
    }

    /* package */ void onLayoutChanged() {
        verifyViewTree();
    }

    private boolean supportsEvaluateJavascript() {
        return true;
    }

    public AdWebViewHandler(final FrameLayout layout,
                            final DeliveryParams params,
                            final String group,
                            final String unit,
                            final LorlevikAdSize adSize,
                            final HandlerCallback callback,
                            final Logger2 logger) {
        // Public entry point: it uses a converter built from the layout's context and a Uri.parse
        // parser, and passes null for the factory, tracker and reader so the package constructor
        // builds default ones.
        this(layout, params, group, unit, adSize, callback, logger, new DimensionConverter(layout.getContext()), new UrlParser() {
            @Override
            public Uri parseUri(final String url) {
                return Uri.parse(url);
            }
        }, null, null, null);
    }

    /* package */ AdWebViewHandler(final FrameLayout layout,
                                   final DeliveryParams params,
                                   final String group, final String unit,
                                   final LorlevikAdSize adSize,
                                   final HandlerCallback callback,
                                   final Logger2 logger,
                                   final DimensionConverter dimensionConverter,
                                   final UrlParser uriParser,
                                   @Nullable final WebViewFactory webViewFactory,
                                   @Nullable final VisibilityTracker viewabilityMonitor,
                                   @Nullable final TemplateReader templateReader) {
        this.group = group;
        this.unit = unit;
        this.adSize = adSize;
        this.layout = layout;
        // Uses the same converter as the pixel sizes below, so script sizes and the view size come
        // from one conversion.
        this.commands = new JsCommandBuilder(dimensionConverter);
        this.callback = callback;
        this.params = params;

        this.logger = logger;
        this.uriParser = uriParser;

        // The listener is registered before start(), so a layout pass before start() already
        // requires the container to be empty.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        logger.verbose("LorlevikAdWebViewHandler", "Start illegal webview changes watching...");

        // Field initialisers run before the constructor body, so chromeClient and webViewClient
        // already exist when the default factory receives them.
        final WebViewFactory factory = (webViewFactory == null)
                ? new WebViewFactory(layout.getContext(), chromeClient, webViewClient, logger)
                : webViewFactory;

        if (templateReader == null) {
            this.templateReader = new TemplateReader(layout.getContext());
        } else {
            this.templateReader = templateReader;
        }

        this.widthPx = dimensionConverter.widthToPixels(adSize);
        this.heightPx = dimensionConverter.heightToPixels(adSize);

        this.layoutParams = BannerViewDelegate.createLayoutParams(widthPx, heightPx);
        this.webView = factory.create();

        if (viewabilityMonitor == null) {
            // The default tracker watches the WebView, so it can only be built after
            // factory.create().
            this.viewabilityMonitor = new VisibilityTracker(webView);
        } else {
            this.viewabilityMonitor = viewabilityMonitor;
        }

        this.viewabilityMonitor.setListener(viewabilityListener);
    }

    public void start() {
        // Checked while still INITIALIZED, so the container must be empty at this point.
        verifyViewTree();

        // state changes before the WebView is added, so a layout pass after addView checks for the
        // one-child shape.
        state = ViewState.STARTED;

        // The raw template, with its placeholder filled with "{}", becomes the page's inline
        // script.
        final String header = templateReader.fillDefault();
        final String html = buildPage(params, group, unit, widthPx, header, logger);

        // The HTML comes from the string, with a base URL on the same https origin as the
        // trustedUrls entry.
        webView.loadDataWithBaseURL("https://cdn.ads.example", html, "text/html", "utf-8", null);

        // Index 0 matches the position that verifyViewTree requires while started.
        layout.addView(webView, 0, layoutParams);
        viewabilityMonitor.startTracking();
    }

    public void destroy() {
        // Repeated calls return here, so tracking stops, the WebView is torn down and onDestroyed
        // fires only once.
        if (state == ViewState.DESTROYED) {
            return;
        }

        // state is set first, so any layout pass triggered by removeView checks for an empty
        // container.
        state = ViewState.DESTROYED;
        viewabilityMonitor.stopTracking();

        // The WebView may already have been removed from outside, so it is only removed if it is
        // still a child.
        if (0 <= layout.indexOfChild(webView)) {
            layout.removeView(webView);
        }

        webView.destroy();

        layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        logger.verbose("LorlevikAdWebViewHandler", "Stop illegal webview changes watching.");

        // onDestroyed comes last, after tracking, the view and the listener are gone.
        callback.onDestroyed();
    }

    @SuppressWarnings("SpellCheckingInspection")
    /* package */ static String buildPage(final DeliveryParams params,
                                          final String group,
                                          final String unit,
                                          final int width,
                                          final String mraidJs,
                                          final Logger2 logger) {
        // Substitution is plain text with no escaping, done in this order. A value containing a
        // later placeholder, such as ${LORLEVIK_GROUP} inside paramsStr, is replaced too; mraidJs
        // goes last and is left as is. The unit also becomes an unquoted object key in the script.
        final String paramsStr = params.toString();
        logger.debug("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "DlvParams: `%s`", paramsStr));

        // Example: group "g1", unit "u1" and width 320 give the div class lorlevik-unit-u1, the
        // selector map {u1: ".lorlevik-unit-u1"} and a viewport width of 320; the debug flag is
        // written as true or false.
        return LORLEVIK_AD_TEMPLATE
                .replace("${LORLEVIK_DLV_PARAMS}", paramsStr)
                .replace("${LORLEVIK_GROUP}", group)
                .replace("${LORLEVIK_UNIT}", unit)
                .replace("${LORLEVIK_WIDTH}", String.valueOf(width))
                .replace("${LORLEVIK_SDK_ISDEBUG}", DebugMode.isDebug() ? "true" : "false")
                .replace("${MRAID_JS_CODE}", mraidJs);
    }

    /**
     * Script order matters: the debug flag, then the MRAID code, then p.js, then the command
     * pushed onto lorlevikAdScript.cmd.
     */
    private static final String LORLEVIK_AD_TEMPLATE = "<!DOCTYPE html>" +
            "<html><head>" +
            "  <meta name=\"viewport\" " +
            "content=\"width=${LORLEVIK_WIDTH}, " +
            "initial-scale=1.0, " +
            "user-scalable=no\"/>" +
            "</head>" +
            "<body style=\"padding: 0; margin: 0; overflow: hidden;\">" +
            "  <div class=\"lorlevik-unit-${LORLEVIK_UNIT}\" style=\"overflow: hidden;\"></div>" +
            "  <script type=\"text/javascript\">" +
            "    window.lorlevikSdkEnv = {'isDebug': ${LORLEVIK_SDK_ISDEBUG}};" +
            "  </script>" +
            "  <script type=\"text/javascript\">${MRAID_JS_CODE}" +
            "  </script>" +
            "  <script type=\"text/javascript\" src=\"https://cdn.ads.example/p.js\"></script>" +
            "  <script type=\"text/javascript\">" +
            "    lorlevikAdScript.cmd.push(function (cmd) {" +
            "      cmd.lorlevikSDK.enableHandlers();" +
            "      cmd.setConfig({dlvParams: ${LORLEVIK_DLV_PARAMS}});" +
            "      cmd.loadByGroupAndDisplay(" +
            "        \"${LORLEVIK_GROUP}\"," +
            "        {${LORLEVIK_UNIT}: \".lorlevik-unit-${LORLEVIK_UNIT}\"}" +
            "      );" +
            "    });" +
            "  </script>" +
            "</body></html>";
}
