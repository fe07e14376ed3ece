// stand-in for the Five SDK (com.five_corp.ad.FiveAdInFeed): the in-feed ad view of the SDK's public root; it holds
// the view that plays the ad and the controller its web view's click, close and replay links go to.
package com.five_corp.ad;

import app.ad.view.AdController;
import app.ad.view.PlaybackView;

public class FiveAdInFeed implements FiveAdInterface {
    public PlaybackView adView;
    public AdController controller;

    public static PlaybackView a(FiveAdInFeed feed) {
        return feed.adView;
    }

    public static AdController b(FiveAdInFeed feed) {
        return feed.controller;
    }
}
