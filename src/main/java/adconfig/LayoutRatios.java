package adconfig;

/**
 * Size of an overlay element relative to the screen, per orientation: the width as a share of the
 * screen width, the height as a share of that width.
 */
public class LayoutRatios {
    public Double portraitWidthRatio;
    public Double portraitHeightRatio;
    public Double landscapeWidthRatio;
    public Double landscapeHeightRatio;
}
