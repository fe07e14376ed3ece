/*
 * Converts between dp and px using the display density of the Context given at construction,
 * including the dp width and height of an ad size.
 */
package jp.lorlevik.fluctsdk.banner.internal;

import android.content.Context;

import jp.lorlevik.fluctsdk.banner.LorlevikAdSize;

/**
 * dpとpxを変換する.
 */
public class DimensionConverter {

    private final Context context;

    /**
     * dpをpxに変換する.
     * 端末のディスプレイ密度を掛け, 端数は切り捨てる.
     *
     * @param dpSize Fluctが配信する広告サイズ
     * @return ディスプレイ密度に応じたpxサイズ
     */
    int toPixels (Integer dpSize) {
        if (dpSize == null) {
            throw new NullPointerException("Anomaly argument detected!");
        }
        // The cast truncates toward zero: 50 dp at density 2.625 is 131.25 px, which becomes 131.
        return (int) (dpSize * context.getResources().getDisplayMetrics().density);
    }

    public int widthToPixels(LorlevikAdSize adSize) {
        return toPixels(adSize.widthInDp);
    }

    public int heightToPixels(LorlevikAdSize adSize) {
        return toPixels(adSize.heightInDp);
    }

    DimensionConverter(Context context) {
        this.context = context;
    }

    /**
     * pxをdpに変換する.
     *
     * @param pxSize 変換したいpxサイズ
     * @return dp
     */
    public float toDp(int pxSize) {
        // No rounding is done: 131 px at density 2.625 gives about 49.9 dp, so converting back
        // does not always return the original dp value.
        return pxSize / context.getResources().getDisplayMetrics().density;
    }
}
