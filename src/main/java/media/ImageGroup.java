package media;

import common.AdException;

import java.util.List;

/**
 * A group of image assets shown together.
 */
public class ImageGroup {
    public List<AdException> assets;
}
