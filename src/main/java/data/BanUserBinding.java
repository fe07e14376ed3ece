package data;

import common.AdException;

import tracking.TrackerGroup;

import java.util.List;

/**
 * The fill part of a placement's style, for the primary and the secondary view.
 */
public class BanUserBinding {
    public Primary primary;
    public Secondary secondary;

    public static class Primary {
        public Unit icon;
        public Unit label;
        public AdException backgroundImage;
        public List units;
    }

    public static class Secondary {
        public Unit icon;
        public Unit label;
        public AdException backgroundImage;
        public AdException headerImage;
        public AdException footerImage;
        public TrackerGroup tracker;
        public TrackerGroup secondaryTracker;
    }
}
