package jp.veldalix.gamewith.presentation.balloon.component

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import java.io.Serializable
import kotlin.math.hypot

/**
 * Keeps the balloons of the overlay: one head per key, at most one balloon open. Opening a balloon
 * asks the adapter for its content view (createView), putting it away unbinds it (unbindView), and
 * dismissing it binds it for the last time (bindView, where the content is torn down). The current
 * arrangement, chosen by class name, places the heads and the content.
 */
class BalloonManager2(
    private val context: Context,
    internal val container: WindowManagerContainer
) : BalloonManager<Serializable> {

    private val config: BalloonConfig = DefaultBalloonConfig(context)
    private val balloons = mutableListOf<Balloon>()
    private var adapter: BalloonViewAdapter<Serializable>? = null
    private var arrangement: BalloonArrangement = MinimizedArrangement()
    private var closeable = true

    /** The chosen head; its content shows while the balloons are maximized. */
    internal var selected: Balloon? = null
        private set

    /** The balloon whose content view the adapter has put into the root layout. */
    private var shown: Balloon? = null

    private val rootLayout: BalloonLayout
    private val closeButton: BalloonCloseButton

    init {
        container.attach(this)
        rootLayout = BalloonLayout(context, this).apply { visibility = View.GONE }
        closeButton = BalloonCloseButton(context).apply {
            visibility = View.GONE
            setOnClickListener { selected?.let { dismissBalloon(it, false) } }
        }
        container.addView(rootLayout, container.createLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP or Gravity.START, 0))
        container.addView(closeButton, headLayoutParams())
    }

    internal fun headLayoutParams(): ViewGroup.LayoutParams {
        return container.createLayoutParams(config.balloonHeight, config.balloonWidth, Gravity.TOP or Gravity.START, 0)
    }

    fun setAdapter(adapter: BalloonViewAdapter<Serializable>) {
        this.adapter = adapter
    }

    /**
     * The extras are for arrangements that take options; the two arrangements here read none.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setArrangement(name: String, extras: Bundle?) {
        arrangement = Class.forName(name).getDeclaredConstructor().newInstance() as BalloonArrangement
        arrangement.arrange(this)
    }

    /**
     * Adds a head for the key; with focus it becomes the chosen balloon.
     */
    fun addBalloon(key: Serializable, focus: Boolean) {
        val balloon = Balloon(context, key)
        addBalloon(balloon, container.expandedOverlayLayout)
        if (focus || selected == null) {
            selected = balloon
        }
        updateBalloon(key)
        arrangement.arrange(this)
    }

    /**
     * Loads the image the adapter names for the key into its head.
     */
    fun updateBalloon(key: Serializable) {
        val balloon = balloons.firstOrNull { it.key == key } ?: return
        val uri = adapter?.getImageUri(key) ?: return
        Glide.with(context.applicationContext).load(uri).circleCrop().into(balloon.view)
    }

    /**
     * A tap on the open balloon's head minimizes; a tap on another head opens that balloon.
     */
    private fun onBalloonClicked(balloon: Balloon) {
        if (arrangement is MaximizedArrangement && selected == balloon) {
            setArrangement(MinimizedArrangement::class.java.name, null)
        } else {
            selected = balloon
            setArrangement(MaximizedArrangement::class.java.name, null)
        }
    }

    /**
     * Puts the content of the shown balloon away, keeping it in the adapter for a later open.
     */
    internal fun unbindShown() {
        val balloon = shown ?: return
        adapter?.unbindView(balloon.key, balloon, rootLayout)
        shown = null
    }

    override fun getContext(): Context = context

    override fun getCloseButton(): BalloonCloseButton = closeButton

    override fun getContainer(): BalloonContainer<*> = container

    override fun getPanel(): BalloonConfig = config

    override fun getBalloons(): List<Balloon> = balloons

    override fun getBalloonState(): BalloonView {
        return container.balloonState ?: throw IllegalStateException("No BalloonView was set on the container")
    }

    /**
     * No dashed line is drawn by this manager.
     */
    override fun getDisplayState(): DashedLineView? = null

    override fun setDismissOnTouch(dismiss: Boolean) {
        container.expandedOverlayLayout.setOnClickListener(
            if (dismiss) View.OnClickListener { setArrangement(MinimizedArrangement::class.java.name, null) } else null
        )
    }

    override fun getRootState(): BalloonLayout = rootLayout

    override fun createBalloonView(balloon: Balloon, parent: ViewGroup): View {
        return adapter!!.createView(balloon.key, balloon, parent)
    }

    override fun addBalloon(balloon: Balloon, parent: ViewGroup) {
        balloons.add(balloon)
        balloon.view.setOnClickListener { onBalloonClicked(balloon) }
        parent.addView(balloon.view, headLayoutParams())
    }

    override fun openBalloon(balloonId: String, extras: Bundle?, viewStack: Boolean) {
        selected = balloons.firstOrNull { it.key.toString() == balloonId } ?: return
        setArrangement(MaximizedArrangement::class.java.name, extras)
    }

    override fun restoreBalloon(balloonId: String, extras: Bundle?) {
        addBalloon(balloonId, false)
    }

    /**
     * Shows the balloon's content in the parent, putting away the content shown before.
     */
    override fun attachBalloon(balloon: Balloon, parent: ViewGroup) {
        if (shown == balloon) return
        unbindShown()
        createBalloonView(balloon, parent)
        shown = balloon
    }

    override fun hideBalloon(balloon: Balloon) {
        if (shown == balloon) {
            setArrangement(MinimizedArrangement::class.java.name, null)
        }
    }

    /**
     * Removes the balloon and lets the adapter tear its content down. Refused while balloons are
     * not closeable, unless ignorePersistent.
     */
    override fun dismissBalloon(balloon: Balloon, ignorePersistent: Boolean): Boolean {
        if (!closeable && !ignorePersistent) return false
        if (!balloons.remove(balloon)) return false
        if (shown == balloon) shown = null
        adapter?.bindView(balloon.key, balloon, rootLayout)
        container.removeView(balloon.view)
        if (selected == balloon) selected = balloons.lastOrNull()
        if (balloons.isEmpty()) {
            setArrangement(MinimizedArrangement::class.java.name, null)
        } else {
            arrangement.arrange(this)
        }
        return true
    }

    override fun isBalloonShown(balloon: Balloon): Boolean = shown == balloon

    override fun getBalloonLocation(balloon: Balloon): IntArray {
        return intArrayOf(container.getViewTranslationX(balloon.view), container.getViewTranslationY(balloon.view))
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        rootLayout.setPadding(left, top, right, bottom)
    }

    override fun setCloseable(close: Boolean) {
        closeable = close
    }

    override fun getBalloonCount(): Int = balloons.size

    override fun getBalloonIndex(): Int = balloons.indexOf(selected)

    override fun setCancelable(cancelable: Boolean) {
        config.isCancelable = cancelable
    }

    override fun setBalloonSize(width: Int, height: Int) {
        config.balloonWidth = width
        config.balloonHeight = height
        balloons.forEach { it.view.layoutParams = headLayoutParams() }
        closeButton.layoutParams = headLayoutParams()
        arrangement.arrange(this)
    }

    /**
     * Distance from the point to the centre of the close button.
     */
    override fun computeDistance(x: Float, y: Float): Double {
        val centerX = container.getViewTranslationX(closeButton) + config.balloonWidth / 2f
        val centerY = container.getViewTranslationY(closeButton) + config.balloonHeight / 2f
        return hypot((x - centerX).toDouble(), (y - centerY).toDouble())
    }
}
