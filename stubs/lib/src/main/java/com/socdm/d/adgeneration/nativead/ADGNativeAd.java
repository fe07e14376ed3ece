// stand-in for Ad Generation (com.socdm.d.adgeneration.nativead.ADGNativeAd): the parts of a native ad.
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;

public class ADGNativeAd {
    private final ADGTitle title;
    private final ADGData sponsored;
    private final ADGImage mainImage;

    public ADGNativeAd(String title, String sponsored, String mainImageUrl) {
        this.title = new ADGTitle(title);
        this.sponsored = new ADGData(sponsored);
        this.mainImage = new ADGImage(mainImageUrl);
    }

    public ADGTitle getTitle() {
        return title;
    }

    public ADGData getSponsored() {
        return sponsored;
    }

    public ADGImage getMainImage() {
        return mainImage;
    }

    /** Makes the view open the ad's link when tapped; the stand-in's ad has no link, so taps do nothing. */
    public void setClickEvent(Context context, View view, Object listener) {
        view.setOnClickListener(v -> {
        });
    }

    public static class ADGTitle {
        private final String text;

        ADGTitle(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class ADGData {
        private final String value;

        ADGData(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class ADGImage {
        private final String url;

        ADGImage(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
