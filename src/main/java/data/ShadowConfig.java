package data;

import common.AdException;

import tracking.TrackerGroup;

/**
 * The shadow part of a placement's style, for the primary and the secondary view.
 */
public class ShadowConfig {
    public Primary primary;
    public Secondary secondary;

    public static class Primary {
        public Unit icon;
        public Unit label;
        public Toggle toggle;
    }

    public static class Secondary extends Primary {
        public AdException headerImage;
        public AdException footerImage;
        public TrackerGroup tracker;
        public TrackerGroup secondaryTracker;
    }

    /**
     * A two-state element: the images shown when on and when off.
     */
    public static class Toggle {
        public Unit.Image onImage;
        public Unit.Image offImage;
    }
}
