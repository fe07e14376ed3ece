package app.ad.view;

import android.content.Context;

import ad.cache.AdEventHub;
import ad.cache.AdUpdateScheduler;
import ad.cache.AdViewHelper;
import ad.cache.Logger2;

import adcache.CreativeSlot;
import adcache.DetailedError2;

import app.ad.model.AdCreative;
import app.ad.state.ErrorCode;
import app.ads.image.ImageLoader;

import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdState;

import tracking.ViewTracker;

import settings.DebugSettings;

import localcache.LocalCacheFileCollection;

import state.StateStore;

import slot.AdSlot;

import template.ClickElement;
import template.Size;

/**
 * Turns a loaded custom layout creative into a BaseAdView bound to the TemplateView. It wires the
 * HTML and click callbacks and hands the view to its own AdController2.
 */
public class CustomLayoutAdHandler implements CreativeCallback {
    public static final FiveAdFormat FORMAT = FiveAdFormat.CUSTOM_LAYOUT;
    public final Context context;
    public final AdController2 controller;
    public final TemplateView templateView;
    public final Logger2 logger;
    public final AdSlot adSlot;
    public final AdEventHub eventHub;
    public final LocalCacheFileCollection localCache;
    public final ViewTracker viewTracker;
    public final AdUpdateScheduler eventBus;
    public final ImageLoader imageLoader;
    public final DebugSettings debugSettings;
    public final StateStore stateStore;
    public final boolean autoPlay;

    /**
     * Constructs a new CustomLayoutAdHandler.
     *
     * @param context Context.
     * @param adSlotName Ad slot name.
     * @param templateView Custom layout ad view.
     * @param adLoader A reference to the ad loader.
     * @param testMode Whether it's in test mode.
     * @param autoPlay Passed on to the created ad view.
     */
    public CustomLayoutAdHandler(
            Context context,
            String adSlotName,
            TemplateView templateView,
            AdLoader2 adLoader,
            boolean testMode,
            boolean autoPlay) {
        this.context = context;
        // Every handler built from one loader shares its logger, workers, cache, clock, scheduler,
        // image loader and state store.
        this.logger = adLoader.configStore;
        this.templateView = templateView;
        this.adSlot = adLoader.renderWorker;
        this.eventHub = adLoader.eventDispatcher;
        this.localCache = adLoader.workerThread;
        this.viewTracker = adLoader.clock;
        this.eventBus = adLoader.eventBus;
        this.imageLoader = adLoader.adTracker;
        this.controller =
                new AdController2(
                        context, adSlotName, FORMAT, templateView, testMode, adLoader);
        // Read once here. A later reassignment of adRequestor.debugSettings does not reach this
        // handler.
        this.debugSettings = adLoader.adRequestor.debugSettings;
        this.stateStore = adLoader.retryPolicy;
        this.autoPlay = autoPlay;
    }

    public static AdController2 getController(CustomLayoutAdHandler handler) {
        return handler.controller;
    }

    @Override
    public void onConfigLoaded(CreativeSlot slot) {
        // If there is no placement for the slot name or no HTML, NO_CONFIG is reported at position
        // 0 and no view is created.
        AdCreative.Placement placement = AdCreative.findByKey(slot.creative, controller.slotId);
        if (placement != null && placement.html != null) {
            // Create the base ad view.
            final BaseAdView view =
                    BaseAdView.create(
                            context,
                            logger,
                            eventHub,
                            localCache,
                            slot,
                            adSlot,
                            controller,
                            viewTracker,
                            eventBus,
                            imageLoader,
                            debugSettings,
                            stateStore,
                            autoPlay);
            // Only set the HTML callback delegate if the placement HTML needs it.
            AdWebView.HtmlListener htmlListener = null;
            if (AdViewHelper.containsHtml(placement.html)) {
                htmlListener =
                        new AdWebView.HtmlListener() {
                            @Override
                            public void onChoice(int choiceIndex) {
                                controller.sendAnswer(view.getCurrentPosition(), choiceIndex);
                            }

                            @Override
                            public void onError(Throwable t) {
                                controller.onError(new DetailedError2(ErrorCode.CUSTOM_LAYOUT_CONTROLLER_HTML_ERROR, null, t), view.getCurrentPosition());
                            }

                            @Override
                            public void onClose() {
                                AdController2 adController = getController(CustomLayoutAdHandler.this);
                                // Uses the view currently attached to the controller, not the
                                // captured one, and falls back to position 0 when none is
                                // attached.
                                BaseAdView attachedView = (BaseAdView) adController.playerRef.get();
                                adController.close(attachedView != null ? attachedView.getCurrentPosition() : 0);
                            }

                            @Override
                            public void onInstallClick() {
                                controller.handleClick(false);
                            }
                        };
            }
            // Create a click delegate for responding to clicks on various elements from the template.
            TemplateView.ClickCallback clickCallback =
                    new TemplateView.ClickCallback() {
                        @Override
                        public void onElementClick(
                                ClickElement el, int currentPos) {
                            // Element types are told apart by their position in the type enum.
                            switch (el.type.ordinal()) {
                                // Reordering the type enum changes which action each case runs.
                                // Ordinal 0 and ordinals above 7 do nothing.
                                case 1:
                                    view.onTap();
                                    break;
                                case 2:
                                    controller.handleClick(false);
                                    break;
                                case 3:
                                    // Opens full screen only when it is not already open, so
                                    // repeated taps do not open another.
                                    if (controller.fullScreenView == null) {
                                        controller.openFullScreen(currentPos);
                                    }
                                    break;
                                case 4:
                                    // Toggles relative to the controller's current sound flag.
                                    controller.setSoundEnabled(!controller.soundEnabled.get());
                                    break;
                                case 5:
                                    controller.replay();
                                    break;
                                case 6:
                                    controller.close(currentPos);
                                    break;
                                case 7:
                                    // An element without a URL is ignored.
                                    if (el.url == null) {
                                        return;
                                    }
                                    controller.openUrl(el.url);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
            // Bind the view to the template, as well as the configuration and click delegate.
            templateView.bind(view, slot, htmlListener, clickCallback, null);
            // Load the placement HTML into the template.
            templateView.bindTemplate(placement.html);
            // Attach the view to the controller.
            controller.attachView(view);
        } else {
            controller.onError(new DetailedError2(ErrorCode.CUSTOM_LAYOUT_CONTROLLER_NO_CONFIG), 0);
        }
    }

    /**
     * Scales by the template's height-to-width ratio using integer division; for example, 320 with
     * a 16x9 size gives 320 * 9 / 16 = 180. Returns 0 until the ad is LOADED and a template
     * exists.
     */
    public int scaleToAspect(int value) {
        Size size = templateView.template;
        if (controller.getState() != FiveAdState.LOADED || size == null) {
            // Return 0 if the ad hasn't loaded or if there is no current template.
            return 0;
        }
        return value * size.height / size.width;
    }

}
