package com.nordelin.ads.vast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nordelin.common.AsyncTasks;
import com.nordelin.common.HttpGetTask;
import com.nordelin.common.Log;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One linear VAST ad: its media files, its tracking URLs and where its playback stands. The
 * progress events go out once each, in VastEventState order; compareStateNext(s) holds while s has
 * not been reported yet.
 */
public class VastAd implements Serializable {
    final List<MediaFile> mediaFiles = new ArrayList<>();
    final List<String> impressionUrls = new ArrayList<>();
    final List<String> clickTrackingUrls = new ArrayList<>();
    /** VAST tracking event name (start, firstQuartile, pause, mute ...) to its URLs. */
    final HashMap<String, ArrayList<String>> trackingUrls = new HashMap<>();
    String clickThroughUrl;
    String endCreditImageUrl;
    String linkText;
    boolean fullscreenEnabled;
    /** In milliseconds of playback; 0 when the ad gives none. */
    int skipOffset;

    private VastEventState lastReported;
    private boolean impressionsSent;
    private boolean wasThroughSkipOffset;
    private int seekTo;
    private String bestMediaFileNetworkUrl;
    private String bestMediaFileDiskUrl;

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public String getEndCreditImageUrl() {
        return endCreditImageUrl;
    }

    public String getLinkText() {
        return linkText;
    }

    public boolean isFullscreenEnabled() {
        return fullscreenEnabled;
    }

    public int getSkipOffset() {
        return skipOffset;
    }

    public int getSeekTo() {
        return seekTo;
    }

    public boolean wasThroughSkipOffset() {
        return wasThroughSkipOffset;
    }

    public void setWasThroughSkipOffset(boolean wasThroughSkipOffset) {
        this.wasThroughSkipOffset = wasThroughSkipOffset;
    }

    public String getBestMediaFileNetworkUrl() {
        return bestMediaFileNetworkUrl;
    }

    public void setBestMediaFileNetworkUrl(String url) {
        this.bestMediaFileNetworkUrl = url;
    }

    public void setBestMediaFileDiskUrl(String path) {
        this.bestMediaFileDiskUrl = path;
    }

    /** The cached copy when there is one, else the network URL. */
    public String getBestMediaFileUrl() {
        return bestMediaFileDiskUrl != null ? bestMediaFileDiskUrl : bestMediaFileNetworkUrl;
    }

    public boolean compareStateNext(VastEventState state) {
        return lastReported == null || state.ordinal() > lastReported.ordinal();
    }

    /** Sent once per ad, however often playback starts over. */
    public void impressions() {
        if (!impressionsSent) {
            impressionsSent = true;
            send(impressionUrls);
        }
    }

    public void start() {
        report(VastEventState.START, "start");
    }

    public void firstQuartile() {
        report(VastEventState.FIRST_QUARTILE, "firstQuartile");
    }

    public void midpoint() {
        report(VastEventState.MIDPOINT, "midpoint");
    }

    public void thirdQuartile() {
        report(VastEventState.THIRD_QUARTILE, "thirdQuartile");
    }

    public void complete() {
        report(VastEventState.COMPLETE, "complete");
    }

    public void pause() {
        track("pause");
    }

    public void resume() {
        track("resume");
    }

    public void mute() {
        track("mute");
    }

    public void unmute() {
        track("unmute");
    }

    public void fullscreen() {
        track("fullscreen");
    }

    public void inView() {
        track("inView");
    }

    public void outView() {
        track("outView");
    }

    /** Playback starts over from the beginning, and its progress events are reported again. */
    public void rewind() {
        track("rewind");
        lastReported = null;
        seekTo = 0;
    }

    /** Sends the click trackers and opens the click-through URL in the browser. */
    public void clickThrough(Context context) {
        send(clickTrackingUrls);
        if (clickThroughUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Log.d("no activity for click-through " + clickThroughUrl);
        }
    }

    private void report(VastEventState state, String event) {
        if (compareStateNext(state)) {
            lastReported = state;
            track(event);
        }
    }

    private void track(String event) {
        List<String> urls = trackingUrls.get(event);
        if (urls != null) {
            send(urls);
        }
    }

    private static void send(List<String> urls) {
        for (String url : urls) {
            try {
                AsyncTasks.safeExecuteOnExecutor(new HttpGetTask(null), new URL(url));
            } catch (MalformedURLException e) {
                Log.d("bad tracking url " + url);
            }
        }
    }
}
