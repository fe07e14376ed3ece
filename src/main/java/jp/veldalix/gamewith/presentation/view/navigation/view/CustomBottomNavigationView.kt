/*
 * A bottom tab bar inflated from a layout, where each BottomTabType entry names a tab container by
 * layout id and supplies its icon, label and initial activated state. setTabLayout fills every
 * tab, stores the type as the tab's tag, and routes clicks to one shared TabClickListener.
 * setTabActivated marks a single tab, while updateBadge and setBadge switch the badge views inside
 * a tab. The listener is dropped on detach, so clicks are ignored until setTabLayout is called
 * again.
 */
package jp.veldalix.gamewith.presentation.view.navigation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import ui.ViewUtils
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.presentation.BottomTabType

class CustomBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    interface TabClickListener {
        fun onTabClickListener(view: View)
    }
    private val view: View
    private var tabClickListener: TabClickListener? = null

    init {
        // With this view passed as the root, the layout is attached here and the returned view is
        // this view itself.
        view = View.inflate(context, R.layout.custom_bottom_navigation_view, this)
    }

    /**
     * Detachされるときにリスナーを解除して参照が残らないようにします。
     */
    override fun onDetachedFromWindow() {
        this.tabClickListener = null
        super.onDetachedFromWindow()
    }

    fun getTabView(type: BottomTabType): ViewGroup {
        return view.findViewById(type.layoutResId)
    }

    fun updateBadge(type: BottomTabType, badge: String) {
        val layout = view.findViewById<View>(type.layoutResId)
        val unreadCountBackground = layout.findViewById<ImageView>(R.id.badge)
        // The badge image is shown for every input, even empty or "0"; only the count text is
        // hidden in those cases.
        ViewUtils.show(unreadCountBackground)
        val unreadCount = layout.findViewById<TextView>(R.id.bottom_tab_unread_count)
        // INVISIBLE rather than GONE keeps the text's space in the layout.
        unreadCount.visibility = if (badge.length > 0 && badge != "0") VISIBLE else INVISIBLE
        if (badge.length > 0 && badge != "0") {
            unreadCount.text = badge
            // Example: "1500" becomes "1k", and "12345" also becomes "1k" because only the first
            // character is kept; "999" is left as is.
            if (badge.length > 3) {
                unreadCount.text = badge.substring(0, 1) + "k"
            }
            var badgeLength = unreadCount.getText().length
            Logger2.verbose("### badgeLength:[$badgeLength] ###")
            val layoutParams = unreadCount.layoutParams as MarginLayoutParams
            // Three-character text such as "999" gets the wider width3 size; one- or two-character
            // text, including "1k", gets a width2 square.
            if (badgeLength == 3) {
                layoutParams.width = context.resources.getDimensionPixelOffset(R.dimen.bottom_tab_badge_width3)
                layoutParams.height = context.resources.getDimensionPixelOffset(R.dimen.bottom_tab_badge_width2)
            } else {
                layoutParams.width = context.resources.getDimensionPixelOffset(R.dimen.bottom_tab_badge_width2)
                layoutParams.height = context.resources.getDimensionPixelOffset(R.dimen.bottom_tab_badge_width2)
            }
            // The params are assigned back so the view picks up the new size.
            unreadCount.layoutParams = layoutParams
        }
    }

    /**
     * Shows the count text and hides the badge image, the reverse of updateBadge's image handling;
     * the text itself is left unchanged.
     */
    fun setBadge(type: BottomTabType) {
        val layout = view.findViewById<View>(type.layoutResId)
        val badgeText = layout.findViewById<TextView>(R.id.bottom_tab_unread_count)
        val badge = layout.findViewById<ImageView>(R.id.badge)
        ViewUtils.show(badgeText)
        ViewUtils.hide(badge)
    }

    /**
     * Each type is compared by equality, so an argument that is not a BottomTabType leaves every
     * tab deactivated.
     */
    fun setTabActivated(activatedTab: Any) {
        for (type in BottomTabType.values()) {
            view.findViewById<View>(type.layoutResId).isActivated = java.lang.Boolean.valueOf(
                    activatedTab == type)
        }
    }

    fun setTabLayout(listener: TabClickListener) {
        tabClickListener = listener
        for (type in BottomTabType.values()) {
            setTabLayout(type)
        }
    }

    private fun setTabLayout(type: BottomTabType) {
        val tab = view.findViewById<View>(type.layoutResId)
        val icon = tab.findViewById<AppCompatImageView>(R.id.bottom_tab_icon)
        // Icon and label are optional; a tab without these child ids simply skips them.
        if (icon != null) {
            icon.setImageResource(type.drawableResId)
        }
        val text = tab.findViewById<TextView>(R.id.bottom_tab_text)
        if (text != null) {
            text.setText(type.stingResId)
        }
        tab.isActivated = type.isActivated
        // The tag lets a click listener tell which type the clicked view belongs to.
        tab.tag = type
        tab.setOnClickListener { v: View? ->
            if (v == null) return@setOnClickListener
            // The listener is read at click time, so after detach clears it, clicks do nothing.
            val listener = tabClickListener
            listener?.onTabClickListener(v)
        }
    }
}
