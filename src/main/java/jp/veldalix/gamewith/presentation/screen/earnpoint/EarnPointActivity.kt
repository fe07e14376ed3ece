/*
 * Hosts the earn-point screen in a toolbar layout drawn behind a transparent status bar.
 * createIntent tags the intent with a launch type, which the lazy property reads back during
 * onCreate. That type picks the close-style navigation icon and, on a fresh start only, the
 * EarnPointFragment placed in the content container.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.AppBarToolbarBinding
import jp.veldalix.gamewith.R
import app.ui.base.EarnPointFragment
import app.util.getStatusBarHeight

@AndroidEntryPoint
class EarnPointActivity : EarnPointActivityBase() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, EarnPointActivity::class.java).apply {
                // The private enum is Serializable, so it travels as an extra; createIntent is the
                // only code that can produce a value of it.
                putExtra("launch_screen", LaunchScreenType.EarnPointList)
            }
        }

        private enum class LaunchScreenType {
            EarnPointList
        }
    }

    private val launchScreenType: LaunchScreenType by lazy {
        // The cast throws if the activity is started without the extra, so callers must use
        // createIntent.
        intent.getSerializableExtra("launch_screen") as LaunchScreenType
    }

    private lateinit var binding: AppBarToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.earn_point, null, false)
        setContentView(binding.root)

        // Lets the layout extend under the status bar; the next line pads the app bar by the
        // status bar height so the toolbar is not covered.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        binding.appBar.setPadding(0, getStatusBarHeight(), 0, 0)
        // A color of 0 is fully transparent ARGB, and false keeps the status bar icons light.
        setScreenMode(0, false)

        if (launchScreenType == LaunchScreenType.EarnPointList) {
            ContextCompat.getDrawable(this, R.drawable.ic_close_back)?.also {
                it.setTint(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.toolbar.navigationIcon = it
            }
        }

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // here would create a duplicate.
        if (savedInstanceState == null) {
            when (launchScreenType) {
                LaunchScreenType.EarnPointList -> {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.content, EarnPointFragment.newInstance())
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Status bar colour and whether its icons are drawn dark (for a light background).
     */
    private fun setScreenMode(statusBarColor: Int, isLightStatusBar: Boolean) {
        window.statusBarColor = statusBarColor
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isLightStatusBar
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.earnpoint_menu, menu)
        // Returning true makes the inflated menu show.
        return true
    }
}
