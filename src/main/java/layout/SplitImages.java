package layout;

import common.AdException;

/**
 * The two images of a progress bar drawn from images: the background and the image that covers
 * it up to the progress.
 */
public class SplitImages {
    public AdException background;
    public AdException progress;
}
