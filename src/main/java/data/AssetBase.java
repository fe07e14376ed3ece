package data;

/**
 * A resource file (image, movie) that a creative references and that is cached with it.
 */
public class AssetBase {
}
