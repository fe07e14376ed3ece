package media;

import data.AssetBase;

import java.util.List;

/**
 * A group of image assets shown together.
 */
public class ImageGroup {
    public List<AssetBase> assets;
}
