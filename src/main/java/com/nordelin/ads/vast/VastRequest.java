package com.nordelin.ads.vast;

import android.util.Xml;

import com.nordelin.ads.AdRequestTask;
import com.nordelin.ads.ErrorCode;
import com.nordelin.ads.PlacementInfo;
import com.nordelin.common.AsyncTasks;
import com.nordelin.common.Log;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * Fetches a VAST document and follows its wrappers (at most MAX_WRAPPERS) to the inline ad. The
 * trackers of every wrapper are kept with the ad. The listener hears the ad or why there is none.
 */
public class VastRequest {

    public interface VastRequestListener {
        void vastAdDidLoaded(PlacementInfo placementInfo, VastAd ad);

        void failedToLoadVastAd(ErrorCode errorCode);

        /** The URL to fetch for a wrapper's ad tag; null drops the ad. */
        URL buildVastAdTagUrl(URL networkUrl);
    }

    private static final int MAX_WRAPPERS = 5;

    private final VastRequestListener listener;
    private final VastAd ad = new VastAd();
    private AdRequestTask task;
    private boolean cancelled;
    private int wrappers;
    private boolean soundEnabled;
    private int placementSkipOffset = -1;

    public VastRequest(VastRequestListener listener) {
        this.listener = listener;
    }

    public void load(URL url) {
        task = new AdRequestTask(new AdRequestTask.AdRequestTaskListener() {
            @Override
            public void onPostExecute(Map headers, String body) {
                task = null;
                if (!cancelled) {
                    handle(body);
                }
            }

            @Override
            public void onCancelled() {
                task = null;
            }
        });
        AsyncTasks.safeExecuteOnExecutor(task, url);
    }

    public void cancel() {
        cancelled = true;
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    private void handle(String body) {
        if (body == null) {
            listener.failedToLoadVastAd(ErrorCode.NETWORK_ERROR);
            return;
        }
        String adTag;
        try {
            adTag = parse(body);
        } catch (Exception e) {
            Log.e(ErrorCode.UNSPECIFIED, e);
            listener.failedToLoadVastAd(ErrorCode.UNSPECIFIED);
            return;
        }
        if (adTag != null) {
            if (++wrappers > MAX_WRAPPERS) {
                listener.failedToLoadVastAd(ErrorCode.NO_AD);
                return;
            }
            URL next;
            try {
                next = listener.buildVastAdTagUrl(new URL(adTag));
            } catch (MalformedURLException e) {
                next = null;
            }
            if (next == null) {
                listener.failedToLoadVastAd(ErrorCode.UNSPECIFIED);
            } else {
                load(next);
            }
        } else if (ad.mediaFiles.isEmpty()) {
            listener.failedToLoadVastAd(ErrorCode.NO_AD);
        } else {
            ad.skipOffset = Math.max(0, placementSkipOffset);
            listener.vastAdDidLoaded(new PlacementInfo(soundEnabled, placementSkipOffset), ad);
        }
    }

    /**
     * Reads the first Ad of the document into the ad.
     *
     * @return the wrapper's ad tag URL, or null for an inline ad (or none)
     */
    private String parse(String body) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(body));
        String adTag = null;
        String trackingEvent = null;
        String mediaType = null;
        int mediaWidth = 0;
        int mediaHeight = 0;
        boolean inAd = false;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.END_TAG && "Ad".equals(parser.getName())) {
                break;
            }
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "Ad":
                    inAd = true;
                    break;
                case "Linear":
                    placementSkipOffset = parseOffset(parser.getAttributeValue(null, "skipoffset"));
                    break;
                case "Tracking":
                    trackingEvent = parser.getAttributeValue(null, "event");
                    add(trackingEvent, text(parser));
                    break;
                case "MediaFile":
                    mediaType = parser.getAttributeValue(null, "type");
                    mediaWidth = parseInt(parser.getAttributeValue(null, "width"));
                    mediaHeight = parseInt(parser.getAttributeValue(null, "height"));
                    String media = text(parser);
                    if (media != null) {
                        ad.mediaFiles.add(new MediaFile(mediaType, mediaWidth, mediaHeight, new URL(media)));
                    }
                    break;
                case "Impression":
                    addTo(ad.impressionUrls, text(parser));
                    break;
                case "ClickThrough":
                    ad.clickThroughUrl = text(parser);
                    break;
                case "ClickTracking":
                    addTo(ad.clickTrackingUrls, text(parser));
                    break;
                case "VASTAdTagURI":
                    adTag = text(parser);
                    break;
                case "SoundEnabled":
                    soundEnabled = "true".equalsIgnoreCase(text(parser));
                    break;
                case "FullscreenEnabled":
                    ad.fullscreenEnabled = "true".equalsIgnoreCase(text(parser));
                    break;
                case "EndCreditImage":
                    ad.endCreditImageUrl = text(parser);
                    break;
                case "LinkText":
                    ad.linkText = text(parser);
                    break;
                default:
                    break;
            }
        }
        return inAd ? adTag : null;
    }

    private void add(String event, String url) {
        if (event == null || url == null) {
            return;
        }
        ArrayList<String> urls = ad.trackingUrls.get(event);
        if (urls == null) {
            urls = new ArrayList<>();
            ad.trackingUrls.put(event, urls);
        }
        urls.add(url);
    }

    private static void addTo(java.util.List<String> list, String url) {
        if (url != null) {
            list.add(url);
        }
    }

    /** The element's text, trimmed; null when empty. */
    private static String text(XmlPullParser parser) throws Exception {
        String text = parser.nextText();
        text = text == null ? "" : text.trim();
        return text.isEmpty() ? null : text;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "HH:MM:SS" or "HH:MM:SS.mmm" in milliseconds; -1 when absent or unreadable (percentages are not used). */
    static int parseOffset(String value) {
        if (value == null) {
            return -1;
        }
        String[] parts = value.trim().split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            double seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
            return (int) Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
