/*
 * Draws a row of dots along a horizontal line through the middle of the view and makes them march.
 * An ObjectAnimator drives setPhase by the name "phase", and each frame rebuilds the
 * PathDashPathEffect with a new phase. The animation runs only while the view is attached. show
 * and hide cross-fade the TransitionDrawable background and switch clickability.
 */
package jp.veldalix.gamewith.presentation.balloon.component

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathEffect
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.animation.LinearInterpolator
import jp.veldalix.gamewith.R
import app.util.dpToPx

class DashedLineView(context: Context):  View(context) {

    companion object {
        private const val animationDuration = 600L
    }

    // 各種変数定義
    private var stampSpacing = 0f
    private var stampRadius = 0f
    private var dashPath: Path? = null
    private var dashEffect: PathEffect? = null
    private val paint = Paint()

    private lateinit var animator: ObjectAnimator

    init {
        init(context)
    }

    private fun init(context: Context) {
        this.stampSpacing = context.dpToPx(20)
        this.stampRadius = context.dpToPx(3)

        // Moving the phase by one full stamp spacing brings the pattern back to where it started,
        // so the infinite restart loops without a visible jump every 600 ms.
        animator = ObjectAnimator.ofFloat(this, "phase", 0f, -stampSpacing).also {
            with(it) {
                interpolator = LinearInterpolator()
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                duration = animationDuration
            }
        }

        setBackgroundResource(R.drawable.transition)
    }

    /**
     * create stamp path
     *
     * @param radius Float
     */
    private fun createStampPath(radius: Float): Path {
        val p = Path()
        p.addCircle(0f, 0f, radius, Path.Direction.CCW)
        return p
    }

    /**
     * @param phase Float
     *
     * "phase" の名前で ObjectAnimator から参照される
     */
    @Suppress("unused")
    private fun setPhase(phase: Float) {
        dashEffect = PathDashPathEffect(createStampPath(stampRadius), stampSpacing,
            phase, PathDashPathEffect.Style.ROTATE)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The dots run along a straight line through the middle of the view.
        dashPath = Path().apply {
            moveTo(0f, h / 2f)
            lineTo(w.toFloat(), h / 2f)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        // Cancels the infinite animator before detaching, so it stops rebuilding the effect for a
        // detached view.
        animator.cancel()
        super.onDetachedFromWindow()
    }

    fun hide(durationMillis: Int) {
        (background as TransitionDrawable).reverseTransition(durationMillis)
        isClickable = false
    }

    fun show(durationMillis: Int) {
        (background as TransitionDrawable).startTransition(durationMillis)
        isClickable = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // No path exists before the first onSizeChanged, so nothing is drawn until then.
        val path = dashPath ?: return

        // set DashEffect
        paint.apply {
            pathEffect = dashEffect
        }
        canvas.drawPath(path, paint)
    }
}
