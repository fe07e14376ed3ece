/*
 * Draws the image clipped to the shape of a drawable given through the RoundImageView styleable
 * attribute. onSizeChanged records the view bounds, and onDraw uses them to paint the shape into
 * an offscreen layer and then draw the normal image content over it with SRC_ATOP, so only pixels
 * inside the shape remain. onDraw needs onSizeChanged to have run first, since both bounds fields
 * are lateinit.
 */
package jp.veldalix.gamewith.presentation.view.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import graphics.canvas.CanvasCompat
import jp.veldalix.gamewith.R

/**
 * 丸めるImageView。指定したDrawableの形に合わせて画像を切り抜いて表示する。
 */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatImageView(context, attrs) {
    private val maskPaint: Paint    // マスク
    private val layerPaint: Paint   // レイヤ
    private var drawable: Drawable? = null
    private lateinit var bounds: Rect   // 描画領域
    private lateinit var boundsF: RectF

    init {
        maskPaint = Paint()
        // SRC_ATOP keeps source pixels only where the layer underneath, the shape, already has
        // pixels.
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        layerPaint = Paint()
        // 切り抜きに使うDrawableを取得
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        // Reads the first attribute of the styleable and falls back to -1 when it is not set.
        val drawableId = ta.getResourceId(0, -1)
        this.drawable = ResourcesCompat.getDrawable(resources, drawableId, null)
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // マスク合成
        val saved = CanvasCompat.saveLayerCompat(canvas, boundsF, layerPaint, Canvas.ALL_SAVE_FLAG)
        // 切り抜く形
        drawable!!.bounds = bounds
        drawable!!.draw(canvas)
        // マスク
        CanvasCompat.saveLayerCompat(canvas, boundsF, maskPaint, 0)
        super.onDraw(canvas)
        // Restoring to the first save pops both layers in order: the image layer is masked onto
        // the shape, then the result goes onto the view's canvas.
        canvas.restoreToCount(saved)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        this.bounds = Rect(0, 0, w, h)
        this.boundsF = RectF(bounds)
    }

}
