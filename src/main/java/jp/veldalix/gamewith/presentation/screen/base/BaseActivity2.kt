package jp.veldalix.gamewith.presentation.screen.base

import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import jp.veldalix.gamewith.R

/**
 * Base of the screens that bind their own content view: onCreate calls bindContentView, so the
 * binding is ready right after super.onCreate. The layout holds the side drawer (R.id.drawer_layout,
 * its drawer R.id.drawer).
 */
abstract class BaseActivity2 : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindContentView()
    }

    abstract fun bindContentView()

    // false hides the action bar
    fun setToolbarEnabled(enabled: Boolean) {
        supportActionBar?.let { if (enabled) it.show() else it.hide() }
    }

    fun drawerLayout(): DrawerLayout = findViewById(R.id.drawer_layout)

    fun drawerView(): View = findViewById(R.id.drawer)
}
