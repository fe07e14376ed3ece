package com.nordelin.ads.vast;

import java.io.Serializable;
import java.net.URL;

/** One &lt;MediaFile&gt; of a VAST linear creative: its MIME type, size in dp and URL. */
public class MediaFile implements Serializable {
    private final String type;
    private final int width;
    private final int height;
    private final URL url;

    public MediaFile(String type, int width, int height, URL url) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public URL getUrl() {
        return url;
    }
}
