/*
 * Sets up ad web views so that their pages can exchange JSON messages with native ad code through
 * specially formed resource URLs, and tells each page when it becomes viewable. configureWebView
 * turns on JavaScript and autoplay, starts a main-thread polling task that follows attach and
 * detach, and either installs an InterceptingWebViewClient or hands the interceptor back to the
 * caller. The interceptor decodes the message in each matching URL, picks a handler by its type
 * and answers with a built WebResourceResponse. Ads handed to a page are kept in pendingRequests
 * under a generated instance id, which later beacon, media and release messages must present.
 */
package ad.cache;

import app.Diagnostics;
import app.ad.view.AdContent;
import app.ad.view.AdRequestController;
import app.ad.view.ResourceCacheManager;
import app.ad.view.ResourceMessageType;
import app.ad.view.SdkMessageType;
import app.ad.view.Transport;
import app.ad.state.ErrorCode;
import app.cache.errors.UnknownEnumValueException;
import app.ads.image.Loader;
import app.ad.model.AdCreative;
import app.ad.model.RedirectPolicy;
import app.ads.config.tracking.BeaconType;
import app.ads.playback.ScreenMode;
import adcache.CreativeSlot;
import adcache.AdRequest2;
import adcache.Utf8Constants;
import settings.DebugSettings;
import beacon.AdBeaconData;
import localcache.LocalCacheFileCollection;
import common.AdException;
import app.net.HttpClient;
import app.net.HttpResult;
import result.CacheResult;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.WebViewRequestInterceptor;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdWebViewManager {

    /**
     * Shared by reference with the interceptor, so an entry added by an ad request stays visible
     * to later messages from any web view this manager configured; the synchronized wrapper
     * serializes puts, gets and removes from concurrent request callbacks.
     */
    public final Map pendingRequests = Collections.synchronizedMap(new HashMap());

    /**
     * Created lazily by the first configureWebView call and then reused, so every web view this
     * manager configures shares one interceptor and one pendingRequests map.
     */
    public WebViewRequestInterceptor interceptor = null;

    public final Context context;

    public final LocalCacheFileCollection adRepository;

    public final ResourceCacheManager adManager;

    public final AdDisplayController adDispatcher;

    public final AdRequestController eventHandler;

    public final Transport requestBuilder;

    public final HttpClient httpClient;

    /**
     * Bound to the main looper; the viewability task runs and reschedules itself here, so its view
     * reads and loadUrl calls happen on the UI thread.
     */
    public final Handler mainHandler;

    /**
     * Lets the anonymous viewability task reach mainHandler when it reschedules itself.
     */
    public static Handler getHandler(AdWebViewManager manager) {
        return manager.mainHandler;
    }

    public AdWebViewManager(LocalCacheFileCollection adRepository, Context context, ResourceCacheManager adManager, AdDisplayController adDispatcher, AdRequestController eventHandler, Transport requestBuilder, HttpClient httpClient) {
        this.context = context;
        this.adRepository = adRepository;
        this.adManager = adManager;
        this.adDispatcher = adDispatcher;
        this.eventHandler = eventHandler;
        this.requestBuilder = requestBuilder;
        this.httpClient = httpClient;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null for a null web view, and also when installClient is true because the installed
     * client then holds the interceptor; with installClient false the caller gets the shared
     * interceptor and must route the web view's requests to it. Each call adds a new polling task
     * and attach listener, so configuring the same web view twice gives two independent polls.
     */
    public WebViewRequestInterceptor configureWebView(final WebView webView, boolean installClient) {
        if (webView == null) {
            return null;
        }
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the loadUrl("javascript:...") viewability updates below;
        // turning off the gesture requirement lets creatives start media without a tap.
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (this.interceptor == null) {
            this.interceptor = new AdWebInterceptor(this.context, this.adRepository, this.adManager, this.adDispatcher, this.eventHandler, this.requestBuilder, this.httpClient, this.pendingRequests);
        }
        // Copied into a final local so that the client built at the end holds this exact instance.
        final WebViewRequestInterceptor currentInterceptor = this.interceptor;
        // Polls every 200 ms and tells the page whether the web view is viewable.
        final SafeTask viewabilityTask = new SafeTask() {
            // Last state sent to the page; it starts false, so the first tick that finds the view
            // viewable sends true, and a view that never becomes viewable sends nothing.
            public boolean viewable = false;

            @Override
            public void execute() {
                Context viewContext = webView.getContext();
                // A view with no context counts as not shown.
                boolean shown = viewContext != null && AdViewHelper.isViewVisible(viewContext, webView);
                ViewParent parent = webView.getParent();
                boolean coversHalf;
                // Without a ViewGroup parent the view counts as not covering half, so it is never
                // reported viewable.
                if (parent != null && parent instanceof ViewGroup) {
                    View container = (ViewGroup) parent;
                    int width = webView.getWidth();
                    // The threshold is half the web view's area. For example, a
                    // 1080x600 web view gives 324000, and the visible part of the web view must
                    // exceed that.
                    int halfArea = webView.getHeight() * width / 2;
                    Rect rect = new Rect();
                    int visibleArea;
                    // A missing visible rect or any negative edge gives a visible area of 0. With
                    // the 1080x600 example, a visible rect 1080 wide and 300 tall gives exactly
                    // 324000, which does not exceed the threshold, while one more visible row
                    // gives 325080 and passes.
                    if (webView.getGlobalVisibleRect(rect) && rect.left >= 0 && rect.right >= 0
                            && rect.top >= 0 && rect.bottom >= 0) {
                        visibleArea = (rect.bottom - rect.top) * (rect.right - rect.left);
                    } else {
                        visibleArea = 0;
                    }
                    coversHalf = visibleArea > halfArea;
                } else {
                    coversHalf = false;
                }
                // Both checks must hold; the page is told only on a change in either direction, so
                // a steady state costs no JavaScript calls.
                boolean nowViewable = shown && coversHalf;
                if (nowViewable && !this.viewable) {
                    webView.loadUrl("javascript:window.five__document_viewable = true;");
                } else if (!nowViewable && this.viewable) {
                    webView.loadUrl("javascript:window.five__document_viewable = false;");
                }
                this.viewable = nowViewable;
                // Reschedules unconditionally; the loop ends only when the detach listener removes
                // the pending run.
                AdWebViewManager.getHandler(AdWebViewManager.this).postDelayed(this, 200L);
            }
        };
        // Starts polling at once only if the view is already attached to a window; otherwise the
        // attach listener below starts it.
        if (webView.getWindowToken() != null) {
            this.mainHandler.post(viewabilityTask);
        }
        webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first leaves a single pending run when the view is attached again,
                // instead of starting a second loop beside the first.
                mainHandler.removeCallbacks(viewabilityTask);
                mainHandler.post(viewabilityTask);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling the pending run ends the loop, because each run reschedules itself
                // only while it executes.
                mainHandler.removeCallbacks(viewabilityTask);
            }
        });
        if (installClient) {
            // The client consults the shared interceptor and falls back to default loading when it
            // returns null.
            InterceptingWebViewClient client = new InterceptingWebViewClient(this, currentInterceptor);
            webView.setWebViewClient(client);
            return null;
        } else {
            return currentInterceptor;
        }
    }

    /**
     * Answers resource requests from an ad page. Most handlers read fields with JSON getters that
     * throw on a missing or mistyped key, and each such failure becomes a JSON reply with
     * WEBVIEW_INVALID_REQUEST instead of an exception reaching the web view.
     */
    private static class AdWebInterceptor
    implements WebViewRequestInterceptor {
        public final Context context;

        public final LocalCacheFileCollection adRepository;

        public final ResourceCacheManager adManager;

        public final AdDisplayController adDispatcher;

        public final AdRequestController eventHandler;

        public final Transport requestBuilder;

        public final HttpClient httpClient;

        /**
         * The same map instance as the manager's pendingRequests, keyed by instance id and holding
         * the AdCreative handed to the page.
         */
        public final Map pendingRequests;

        public AdWebInterceptor(Context context, LocalCacheFileCollection adRepository, ResourceCacheManager adManager, AdDisplayController adDispatcher, AdRequestController eventHandler, Transport requestBuilder, HttpClient httpClient, Map pendingRequests) {
            this.context = context;
            this.adRepository = adRepository;
            this.adManager = adManager;
            this.adDispatcher = adDispatcher;
            this.eventHandler = eventHandler;
            this.requestBuilder = requestBuilder;
            this.httpClient = httpClient;
            this.pendingRequests = pendingRequests;
            AdContent adContent = AppHolder.getInstance().adLoader.connectionInfo;
        }

        /**
         * Empty text/plain body, used as the success reply for messages that carry no data back,
         * such as beacons and releases.
         */
        public final WebResourceResponse createEmptyResponse() {
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }

        /**
         * The body is a single JSON object with one "errorCode" key, whose value is the integer
         * that toFiveAdCode gives for the error.
         */
        public final WebResourceResponse createErrorResponse(ErrorCode errorCode) {
            HashMap map = new HashMap();
            map.put("errorCode", ErrorCode.toFiveAdCode(errorCode).toInt());
            JSONObject object = new JSONObject(map);
            byte[] bytes = JSONObjectInstrumentation.toString(object).getBytes(Utf8Constants.utf8);
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            return new WebResourceResponse("application/json", "UTF-8", stream);
        }

        /**
         * Needs "af" and "sl"; "ldr" is optional. An ad is picked for a session built from the
         * request at the current wall-clock time; when none is available an error beacon is sent
         * and the error code returned. On success the reply holds "iid", "ad" (the creative's id
         * parsed as JSON) and "rs" with one entry per tracked asset.
         */
        public final WebResourceResponse handleAdRequest(JSONObject object) {
            FiveAdFormat format;
            try {
                format = FiveAdFormat.get(object.getInt("af"));
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            String slotId;
            try {
                slotId = object.getString("sl");
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            AdRequest2 request = this.parseLoadRequest(object, slotId, format);
            AdDisplayController controller = this.adDispatcher;
            CacheResult result = controller.adSelector.pickAd(controller.configSource.createSession(request), System.currentTimeMillis());
            if (!result.ok) {
                Diagnostics.newBuilder("No ad to show: ").append(result.error.code);
                this.eventHandler.sendErrorBeacon(request, result.error, null, null, 0);
                return this.createErrorResponse(result.error.code);
            }
            AdCreative creative = (AdCreative) result.value;
            // The click URL followed by a random UUID, so two placements of the same creative get
            // different ids and separate map entries.
            String instanceId = creative.clickUrl + UUID.randomUUID().toString();
            // Stored before the reply is built; the page must present this id in later beacon,
            // media and release messages, and the release message removes it.
            this.pendingRequests.put(instanceId, creative);
            try {
                JSONObject response = new JSONObject();
                response.put("iid", instanceId);
                // creative.id must hold JSON object text; if it does not parse, the whole reply
                // becomes WEBVIEW_INVALID_RESPONSE.
                response.put("ad", new JSONObject(creative.id));
                JSONArray resources = new JSONArray();
                // Each asset gets both a local and a remote source, so the page can load either
                // one.
                for (AdException resource : (List<AdException>) creative.trackedAssets) {
                    resources.put(this.createResourceEntry(instanceId, resource));
                }
                response.put("rs", resources);
                byte[] bytes = JSONObjectInstrumentation.toString(response).getBytes(Utf8Constants.utf8);
                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                return new WebResourceResponse("application/json", "UTF-8", stream);
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_RESPONSE);
            }
        }

        /**
         * A missing "ldr" gives a request with an empty loader through AdRequest2.create instead
         * of an error.
         */
        public final AdRequest2 parseLoadRequest(JSONObject object, String slotId, FiveAdFormat format) {
            try {
                String loader = object.getString("ldr");
                return new AdRequest2(loader, slotId, format, false);
            }
            catch (JSONException e) {
                return AdRequest2.create("", slotId, format, false);
            }
        }

        /**
         * Builds an entry with "key" (the asset URL), "s" (a local source) and "r" (the remote
         * URL). The local source is "/_/_fivewv_/_" followed by a URL-encoded message of types
         * SDK_SPECIFIED and STREAM_SHARED_RESOURCE carrying the instance id and cached file path,
         * so loading it comes back through shouldInterceptRequest with what is needed to find the
         * file.
         */
        public final JSONObject createResourceEntry(String instanceId, AdException resource) throws JSONException {
            JSONObject entry = new JSONObject();
            Loader loader = this.adRepository.getLoader(resource);
            entry.put("key", resource.url);
            JSONObject source = new JSONObject();
            JSONObject message = new JSONObject();
            message.put("_", SdkMessageType.SDK_SPECIFIED.value);
            message.put("__", ResourceMessageType.STREAM_SHARED_RESOURCE.value);
            message.put("iid", instanceId);
            message.put("lp", loader.getFilePath());
            String path;
            try {
                path = new StringBuilder().append("/_/_fivewv_/_")
                        .append(URLEncoder.encode(JSONObjectInstrumentation.toString(message), "UTF-8")).toString();
            }
            catch (Throwable e) {
                // UTF-8 is a charset every Java platform must support, so this wrap only satisfies
                // the checked encoding exception.
                throw new RuntimeException(e);
            }
            source.put("src", path);
            entry.put("s", source);
            JSONObject remote = new JSONObject();
            remote.put("src", resource.url);
            entry.put("r", remote);
            return entry;
        }

        /**
         * Builds a REDIRECT beacon for the creative, turns it into the click URL, and then acts on
         * the creative's redirect policy on the main thread. Called from the worker thread started
         * by handleImpression, and requestBuilder must be a JsonTransport or the cast throws.
         */
        public final void launchClickThrough(final AdCreative creative, FiveAdFormat format, AdRequest2 request, String slotId, long timestamp, boolean viewable, int playTime) {
            CreativeSlot slot = new CreativeSlot(creative, format);
            slot.setTimestamp(timestamp);
            final AdBeaconData event = new AdBeaconData(slot, request, BeaconType.REDIRECT, ScreenMode.NORMAL, viewable, playTime, -1.0);
            // fired starts false; the task below sets it only on the paths that send the beacon
            // themselves.
            event.redirected = false;
            event.fired = false;
            Uri uri = Uri.parse(((JsonTransport) this.requestBuilder).buildClickUrl(event));
            final Intent intent = new Intent("android.intent.action.VIEW", uri);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
            // context is not an Activity.
            intent.setFlags(268435456);
            SafeTask task = new SafeTask() {
                @Override
                public void execute() {
                    // REDIRECT_IN_BROWSER opens the click URL; REDIRECT_IN_WEBVIEW does nothing
                    // here; BEACON only sends the beacon; REDIRECT_TO_APP sends the beacon and
                    // opens the app link, or opens the click URL when the link is null or cannot
                    // be started; any other policy does nothing.
                    RedirectPolicy clickType = creative.redirectPolicy;
                    if (clickType != RedirectPolicy.REDIRECT_IN_BROWSER) {
                        if (clickType == RedirectPolicy.REDIRECT_IN_WEBVIEW) {
                            return;
                        }
                        if (clickType == RedirectPolicy.BEACON) {
                            event.fired = true;
                            AdWebInterceptor.this.eventHandler.sendAdBeacon(event);
                            return;
                        }
                        if (clickType != RedirectPolicy.REDIRECT_TO_APP) {
                            return;
                        }
                        String appLink = creative.appLink;
                        if (appLink != null) {
                            event.fired = true;
                            AdWebInterceptor.this.eventHandler.sendAdBeacon(event);
                            try {
                                // Flag 1 is Intent.URI_INTENT_SCHEME, so "intent:" links are
                                // parsed; the browsable category and the cleared component and
                                // selector limit the target to activities that accept browsable
                                // links, rather than a component named in the link.
                                Intent appIntent = Intent.parseUri(appLink, 1);
                                appIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                appIntent.setComponent(null);
                                appIntent.setSelector(null);
                                AdWebInterceptor.this.context.startActivity(appIntent);
                                return;
                            }
                            catch (Throwable e) {
                                // falls back to opening the click URL
                            }
                        }
                    }
                    AdWebInterceptor.this.context.startActivity(intent);
                }
            };
            // A fresh main-looper handler, so the activity starts on the UI thread even though
            // this method runs on a worker thread.
            new Handler(Looper.getMainLooper()).post(task);
        }

        /**
         * Fixed image reply to the pixel message; each call wraps the same byte array in a new
         * stream.
         */
        public final WebResourceResponse createPixelResponse() {
            byte[] pixel = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1, 8, 4, 0, 0, 0, -75, 28, 12, 2, 0, 0, 0, 11, 73, 68, 65, 84, 120, -100, 99, -6, -49, 0, 0, 2, 7, 1, 2, -102, 28, 49, 113, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
            ByteArrayInputStream stream = new ByteArrayInputStream(pixel);
            return new WebResourceResponse("image/gif", "binary", stream);
        }

        /**
         * Each field from "t" through "pt" is required, and the instance id must be in
         * pendingRequests; the first failure returns WEBVIEW_INVALID_REQUEST.
         */
        public final WebResourceResponse handleImpression(JSONObject object) {
            BeaconType beaconType;
            try {
                beaconType = BeaconType.fromValue(object.getInt("t"));
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            String slotId;
            try {
                slotId = object.getString("sl");
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            FiveAdFormat format;
            try {
                format = FiveAdFormat.get(object.getInt("af"));
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            AdRequest2 request = this.parseLoadRequest(object, slotId, format);
            String instanceId;
            try {
                instanceId = object.getString("iid");
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            int version;
            try {
                version = object.getInt("v");
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            // Only 1 marks the event viewable: "v" of 1 gives true, while 0 or 2 give false.
            boolean viewable = version == 1;
            long impressionTime;
            try {
                impressionTime = object.getLong("its");
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            int playTime;
            try {
                playTime = object.getInt("pt");
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            AdCreative creative = (AdCreative) this.pendingRequests.get(instanceId);
            if (creative == null) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            // A redirect goes to a new thread so the page gets its empty reply at once while
            // launchClickThrough builds the click URL and posts to the main thread.
            if (beaconType == BeaconType.REDIRECT) {
                new Thread(new SafeTask() {
                    @Override
                    public void execute() {
                        AdWebInterceptor.this.launchClickThrough(creative, format, request, slotId, impressionTime, viewable, playTime);
                    }
                }).start();
                return this.createEmptyResponse();
            }
            CreativeSlot slot = new CreativeSlot(creative, format);
            slot.setTimestamp(impressionTime);
            // Every non-redirect type sends its beacon with normal screen mode and the page's
            // timestamp and play time.
            this.eventHandler.sendAdBeacon(new AdBeaconData(slot, request, beaconType, ScreenMode.NORMAL, viewable, playTime, -1.0));
            // These three types also call requestAds, after the beacon has been sent.
            if (beaconType == BeaconType.IMPRESSION || beaconType == BeaconType.VIMP || beaconType == BeaconType.VIEW_THROUGH) {
                this.eventHandler.requestAds();
            }
            return this.createEmptyResponse();
        }

        /**
         * Replies with "adRequest", built by the transport from an empty list, and
         * "webViewMediaIds", which is empty when there are no debug settings or they hold no media
         * ids. The message itself is not read.
         */
        public final WebResourceResponse handleRequestInfo(JSONObject object) {
            HashMap map = new HashMap();
            Transport transport = this.requestBuilder;
            ArrayList list = new ArrayList();
            map.put("adRequest", ((JsonTransport) transport).buildAdRequest(list));
            DebugSettings settings = this.adManager.debugSettings;
            List mediaIds;
            JSONArray mediaIdArray;
            if (settings != null && (mediaIds = settings.mediaIds) != null) {
                mediaIdArray = new JSONArray(mediaIds);
            } else {
                mediaIdArray = new JSONArray();
            }
            map.put("webViewMediaIds", mediaIdArray);
            JSONObject response = new JSONObject(map);
            byte[] bytes = JSONObjectInstrumentation.toString(response).getBytes(Utf8Constants.utf8);
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            return new WebResourceResponse("application/json", "UTF-8", stream);
        }

        /**
         * Serves a cached file: "__" must match a ResourceMessageType value, only the first two
         * types by ordinal go on (others get an empty reply), and "iid" must name a pending ad
         * whose cached files include the path in "lp".
         */
        public final WebResourceResponse handleMediaFile(JSONObject object) {
            int typeValue;
            try {
                typeValue = object.getInt("__");
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            ResourceMessageType type;
            try {
                // Linear search by value, not ordinal; a value with no match throws
                // UnknownEnumValueException, which the catch turns into WEBVIEW_INVALID_REQUEST.
                ResourceMessageType[] types = ResourceMessageType.values();
                int count = types.length;
                int index = 0;
                while (true) {
                    if (index >= count) {
                        throw new UnknownEnumValueException(ErrorCode.ENUM_UNKNOWN_WEB_VIEW_SDK_SPECIFIED_MESSAGE_TYPE, typeValue);
                    }
                    type = types[index];
                    if (type.value == typeValue) {
                        break;
                    }
                    index++;
                }
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            int ordinal = type.ordinal();
            // Branches on declaration order, so reordering the ResourceMessageType constants
            // changes which types are served.
            if (ordinal != 0 && ordinal != 1) {
                return this.createEmptyResponse();
            }
            String instanceId;
            String filePath;
            try {
                instanceId = object.getString("iid");
                filePath = object.getString("lp");
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            AdCreative creative = (AdCreative) this.pendingRequests.get(instanceId);
            if (creative == null) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            if (filePath == null) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            // only files cached for this ad may be served
            for (Loader loader : (List<Loader>) this.adRepository.findFiles(creative)) {
                // Exact string match against each cached path, so a path that belongs to no file
                // of this ad finds nothing and reaches the error below.
                if (filePath.equals(loader.getFilePath())) {
                    WebResourceResponse response;
                    try {
                        // The MIME type comes from the text after the last '.', so "/x/a.mp4"
                        // looks up "mp4"; with no dot the whole path is looked up, and MimeTypeMap
                        // gives null for an unknown extension.
                        String extension = filePath.substring(filePath.lastIndexOf('.') + 1);
                        response = new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension),
                                "binary", new FileInputStream(new File(filePath)));
                    }
                    catch (Throwable e) {
                        // Failures opening the file, such as a missing file, become STORAGE_ERROR.
                        response = this.createErrorResponse(ErrorCode.STORAGE_ERROR);
                    }
                    return response;
                }
            }
            return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
        }

        /**
         * Delegates to the string overload; any throwable is reported and null returned, so the
         * web view loads the URL itself.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            try {
                return this.shouldInterceptRequest(view, request.getUrl().toString());
            }
            catch (Throwable e) {
                ErrorReporter.reportThrowable(e);
                return null;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Matched as a substring anywhere in the URL.
            boolean isSdkScript = url.contains("//cdn.adserver.example/adscript.js");
            byte[] scriptBytes = null;
            if (isSdkScript) {
                // the page's script is replaced by its web view variant
                HttpResult result = this.httpClient.request("https://cdn.adserver.example/adscriptwv.js", "GET", null);
                byte[] bodyBytes = result.bodyBytes;
                if (bodyBytes != null) {
                    scriptBytes = bodyBytes;
                } else {
                    String body = result.body;
                    if (body != null) {
                        scriptBytes = body.getBytes(Utf8Constants.utf8);
                    }
                }
                ByteArrayInputStream stream = new ByteArrayInputStream(scriptBytes);
                return new WebResourceResponse("text/javascript", "UTF-8", stream);
            }
            // Any other URL without the marker returns null and loads normally.
            if (!url.contains("_/_fivewv_/_")) {
                return null;
            }
            // the message is the URL-encoded JSON after the last '/' and the following '_'
            String encoded = url.substring(url.lastIndexOf(47) + 2);
            String decoded;
            try {
                decoded = URLDecoder.decode(encoded, "UTF-8");
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            JSONObject message;
            try {
                message = new JSONObject(decoded);
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            try {
                // "_" selects the SdkMessageType by value; an unknown value throws, and the outer
                // catch turns it into WEBVIEW_INVALID_REQUEST, as it does for any throwable from a
                // handler.
                int typeValue = message.getInt("_");
                SdkMessageType[] types = SdkMessageType.values();
                int count = types.length;
                int index = 0;
                SdkMessageType type;
                while (true) {
                    if (index >= count) {
                        throw new UnknownEnumValueException(ErrorCode.ENUM_UNKNOWN_WEB_VIEW_SDK_MESSAGE_TYPE, typeValue);
                    }
                    type = types[index];
                    if (type.value == typeValue) {
                        break;
                    }
                    index++;
                }
                // Dispatch is by ordinal: 0 request info, 1 and 4 empty reply, 2 ad request, 3
                // beacon or click, 5 pixel, 6 cached file, 7 release of the instance. Reordering
                // the SdkMessageType constants reroutes messages.
                switch (type.ordinal()) {
                    case 0:
                        JSONObjectInstrumentation.toString(message);
                        return this.handleRequestInfo(message);
                    case 1:
                        message.optString("msg");
                        return this.createEmptyResponse();
                    case 2:
                        JSONObjectInstrumentation.toString(message);
                        return this.handleAdRequest(message);
                    case 3:
                        JSONObjectInstrumentation.toString(message);
                        return this.handleImpression(message);
                    case 4:
                        message.optString("msg");
                        return this.createEmptyResponse();
                    case 5:
                        JSONObjectInstrumentation.toString(message);
                        return this.createPixelResponse();
                    case 6:
                        JSONObjectInstrumentation.toString(message);
                        return this.handleMediaFile(message);
                    case 7:
                        JSONObjectInstrumentation.toString(message);
                        // The only case that leaves the switch; every other case returns from
                        // inside it.
                        break;
                    default:
                        type.toString();
                        return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
                }
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            // releases the ad stored for this instance id
            String instanceId;
            try {
                // Needs "iid"; removing an id that is not in the map still gives an empty reply.
                instanceId = message.getString("iid");
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            try {
                this.pendingRequests.remove(instanceId);
                return this.createEmptyResponse();
            }
            catch (Throwable e) {
                return this.createErrorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
        }
    }
}
