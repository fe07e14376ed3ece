/*
 * Keeps a width and height and classifies the pair as one of eight fixed sizes or FREE_SIZE.
 * ofSizeType goes the other way by reading the numbers out of a constant's name.
 */
package app.ad.model;

/**
 * Video size configuration object.
 */
public class VideoSize {

    public final int width;
    public final int height;
    public final SizeType sizeType;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Only exact pairs match: (640, 360) gives W640_H360, while (640, 480) gives FREE_SIZE.
        this.sizeType =
                (width == 320 && height == 180) ? SizeType.W320_H180 :
                        ((width == 640 && height == 360) ? SizeType.W640_H360 :
                                ((width == 300 && height == 250) ? SizeType.W300_H250 :
                                        ((width == 600 && height == 500) ? SizeType.W600_H500 :
                                                ((width == 180 && height == 320) ? SizeType.W180_H320 :
                                                        ((width == 360 && height == 640) ? SizeType.W360_H640 :
                                                                ((width == 250 && height == 300) ? SizeType.W250_H300 :
                                                                        ((width == 500 && height == 600) ? SizeType.W500_H600 :
                                                                                SizeType.FREE_SIZE)))))));
    }

    public enum SizeType {
        W320_H180(1),
        W640_H360(2),
        W300_H250(3),
        W600_H500(4),
        W180_H320(5),
        W360_H640(6),
        W250_H300(7),
        W500_H600(8),
        FREE_SIZE(9);

        SizeType(int value) {
        }
    }

    public static VideoSize ofSizeType(SizeType sizeType) {
        // FREE_SIZE carries no numbers in its name, so it is rejected before parsing.
        if(sizeType == SizeType.FREE_SIZE) {
            throw new IllegalArgumentException("Require non-FREE_SIZE");
        }
        try {
            // Parses the constant's name: W640_H360 splits on the underscore into W640 and H360,
            // and substring(1) drops the letter, giving 640 and 360. Renaming a constant away from
            // this pattern makes the call throw.
            int width = Integer.parseInt(sizeType.toString().split("_")[0].substring(1));
            int height = Integer.parseInt(sizeType.toString().split("_")[1].substring(1));
            return new VideoSize(width, height);
        } catch (Throwable e) {
            // should not reach here
            throw new IllegalArgumentException("Unexpected SizeType");
        }
    }

}
