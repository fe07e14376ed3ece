package tracking;

import common.AdException;

import media.ImageGroup;

/**
 * One element of a TrackerGroup, with the assets it displays.
 */
public class TrackerEntry {
    public Element tracker;

    /**
     * The assets of an element: a single image, an image sequence, a set of images, a pair of
     * images or a collection.
     */
    public static class Element {
        public AdException asset;
        public ImageGroup sequence;
        public ImageGroup images;
        public Pair pair;
        public ImageGroup collection;
    }

    public static class Pair {
        public AdException first;
        public AdException second;
    }
}
