package jp.lorlevik.fluctsdk.banner.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class StyleableAttributes {
    public void saveAttributeData(View view, Context context, int[] set, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        // saveAttributeDataForStyleable exists only from API 29 (Q), so on older versions nothing
        // is saved.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        // This follows the same rule as obtainStyledAttributes below. The saved data must name the
        // style resource that was actually applied.
        if (defStyleAttr == 0) {
            // not found defStyleAttr and style attribute. applied default style resource.
            view.saveAttributeDataForStyleable(context, set, attrs, typedArray, defStyleAttr, defaultStyleRes);
        } else {
            // defStyleAttr or style attribute detected. applied that attributes.
            view.saveAttributeDataForStyleable(context, set, attrs, typedArray, defStyleAttr, defStyleRes);
        }
    }

    private final int defaultStyleRes;

    /**
     * @param defaultStyleRes defStyleAttrが0のときに使うスタイルリソース.
     */
    public StyleableAttributes(int defaultStyleRes) {
        this.defaultStyleRes = defaultStyleRes;
    }

    /**
     * @param context Viewインスタンスを生成する上位コンテキスト
     * @param attrs Layoutに指定された属性
     * @param set 取得する属性のセット
     * @param defStyleAttr 装飾属性. 0のときはdefaultStyleResを使う.
     * @param defStyleRes スタイルリソース
     * @return このViewが使用する属性セット
     */
    public TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] set, int defStyleAttr, int defStyleRes) {
        // When defStyleAttr is 0, the caller's defStyleRes is ignored and the constructor's
        // defaultStyleRes is used instead.
        return context.obtainStyledAttributes(attrs, set, defStyleAttr, defStyleAttr == 0 ? defaultStyleRes : defStyleRes);
    }
}
