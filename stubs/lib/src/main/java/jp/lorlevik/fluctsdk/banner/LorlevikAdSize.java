// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.banner.LorlevikAdSize): banner sizes in dp, by layout id.
package jp.lorlevik.fluctsdk.banner;

public enum LorlevikAdSize {
    BANNER_320_50("banner_320_50", 320, 50),
    BANNER_320_100("banner_320_100", 320, 100),
    RECTANGLE_300_250("rectangle_300_250", 300, 250);

    public final String id;
    public final Integer widthInDp;
    public final Integer heightInDp;

    LorlevikAdSize(String id, Integer widthInDp, Integer heightInDp) {
        this.id = id;
        this.widthInDp = widthInDp;
        this.heightInDp = heightInDp;
    }

    public static LorlevikAdSize fromId(String id) {
        for (LorlevikAdSize size : values()) {
            if (size.id.equals(id)) {
                return size;
            }
        }
        return null;
    }
}
