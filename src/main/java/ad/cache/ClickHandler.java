/*
 * Handles an ad click. It builds the click URL from the controller's settings and the click state
 * and wraps it in a VIEW intent. In test mode that intent goes straight to the controller;
 * otherwise a task is posted on the controller's handler that acts on the creative's redirect
 * policy. That task opens a browser, an in-app WebView or an app link, or only reports a beacon,
 * and then notifies the completion listener when asked to.
 */
package ad.cache;

import adcache.CreativeSlot;
import beacon.AdRequest2;
import app.ad.view.AdController2;
import app.ad.model.RedirectPolicy;
import util.WebViewLauncher;

import android.content.Intent;
import android.net.Uri;

public class ClickHandler extends SafeTask {
    public final AdController2 adInstance;
    public final AdRequest2 clickState;
    public final String clickUrl;
    public final AdHolder completionListener;

    public final CreativeSlot adResponse;
    /**
     * When false, the posted task skips onRedirect even if a listener is set.
     */
    public final boolean notifyListener;

    public ClickHandler(
            final AdController2 adInstance,
            final AdRequest2 clickState,
            final String clickUrl,
            final AdHolder completionListener,

            final CreativeSlot adResponse,
            final boolean notifyListener
    ) {
        this.adInstance = adInstance;
        this.clickState = clickState;
        this.clickUrl = clickUrl;
        this.completionListener = completionListener;

        this.adResponse = adResponse;
        this.notifyListener = notifyListener;
    }

    @Override
    public void execute() {
        // Reset on every click; only the BEACON branch, and the REDIRECT_TO_APP branch with an app
        // link, set it back to true, each just before reporting the event.
        this.clickState.beaconSent = false;

        final String referrerUrl = ((ClickUrlBuilder) AdController2.getSettings(this.adInstance)).buildUrl(this.clickState);
        final Uri browsableUri = Uri.parse(referrerUrl);
        final Intent referrerIntent =
                new Intent(Intent.ACTION_VIEW, browsableUri);
        // To start a new activity, we have to add this flag here.
        referrerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // In test mode the intent and the raw clickUrl go to openIntent and the method returns, so
        // the redirect policy is never consulted and this class does not call onRedirect itself.
        if (AdController2.isTestMode(this.adInstance)) {
            AdController2.openIntent(
                    this.adInstance,
                    clickUrl,
                    referrerIntent,
                    this.completionListener);
            return;
        }

        AdController2.getHandler(this.adInstance).post(
                new SafeTask() {
                    @Override
                    public void execute() {
                        if (adResponse.creative.redirectPolicy == RedirectPolicy.REDIRECT_IN_BROWSER) {
                            AdController2.startActivity(adInstance, referrerIntent);
                        } else if (adResponse.creative.redirectPolicy ==
                                RedirectPolicy.REDIRECT_IN_WEBVIEW) {
                            // Opening the WebView needs an Activity context; with any other
                            // context a warning is logged and the browser intent is used instead.
                            if (WebViewLauncher.isActivity(AdController2.getContext(adInstance))) {
                                WebViewLauncher.openInWebView(
                                        AdController2.getContext(adInstance),
                                        referrerUrl);
                            } else {
                                adInstance.adConfig.warn(
                                        AdController2.TAG,
                                        "FIVE SDK requires Activity for redirecting in WebView. Initialize FiveAdInstance with Activity rather than Application Context.");
                                AdController2.startActivity(adInstance, referrerIntent);
                            }
                        } else if (adResponse.creative.redirectPolicy ==
                                RedirectPolicy.BEACON) {
                            clickState.beaconSent = true;
                            AdController2.reportEvent(adInstance, clickState);
                        } else if (adResponse.creative.redirectPolicy ==
                                RedirectPolicy.REDIRECT_TO_APP) {
                            if (adResponse.creative.appLink != null) {
                                // The event is reported before the app link is parsed, so it is
                                // sent even when opening the app fails and the browser fallback is
                                // taken.
                                clickState.beaconSent = true;
                                AdController2.reportEvent(adInstance, clickState);
                                try {
                                    Intent intent = Intent.parseUri(
                                            adResponse.creative.appLink, Intent.URI_INTENT_SCHEME);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    // Clearing the component and selector and adding the browsable
                                    // category keeps the parsed intent from naming an explicit
                                    // target, so it resolves like a link followed from a browser.
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    AdController2.getContext(adInstance).startActivity(intent);
                                } catch (Throwable t) {
                                    // Any failure, from a malformed URI to no activity that
                                    // handles it, falls back to the browser intent.
                                    AdController2.startActivity(adInstance, referrerIntent);
                                }
                            } else {
                                AdController2.startActivity(adInstance, referrerIntent);
                            }

                        }

                        // Reached after every policy branch, including the fallbacks and a policy
                        // matching none of them, so the listener is told whether or not anything
                        // was opened.
                        if (completionListener != null && notifyListener) {
                            completionListener.onRedirect();
                        }
                    }
                }
        );
    }
}
