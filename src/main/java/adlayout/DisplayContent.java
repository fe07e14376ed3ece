package adlayout;

import app.ads.config.layout.ComponentType;

/**
 * What a display element shows: its component type and the media source.
 */
public class DisplayContent {

    public final ComponentType type;
    public final ContentSource source;

    public DisplayContent(ComponentType type, ContentSource source) {
        this.type = type;
        this.source = source;
    }

    /**
     * Movie content played from the given source.
     */
    public static DisplayContent of(ContentSource source) {
        return new DisplayContent(ComponentType.MOVIE, source);
    }
}
