package data;

import common.AdException;

/**
 * One image element of a style section (icon, label, unit): the image it shows.
 */
public class Unit {
    public Image image;

    /**
     * The asset behind an image element.
     */
    public static class Image {
        public AdException asset;
    }
}
