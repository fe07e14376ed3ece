package adlayout;

/**
 * Where a display element's media comes from: a URL, or null for the creative's own video.
 */
public class ContentSource {

    public final String url;

    public ContentSource(String url) {
        this.url = url;
    }
}
