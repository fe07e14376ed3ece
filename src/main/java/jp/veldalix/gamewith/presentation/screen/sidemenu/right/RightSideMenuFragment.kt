/*
 * Shows the right-hand drawer menu as a list and turns each tap reported by the adapter into a
 * tracked URL open, an external app launch or an activity start. The list comes from the view
 * model's LiveData, which is observed only between onResume and onPause; each update replaces the
 * adapter's list and scrolls back to the top. Every click handler sets closeDrawerOnStop. When the
 * launched screen then stops this fragment, onStop closes the enclosing drawer once, so the menu
 * is shut when the user comes back.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.articleStock.ArticleStockActivity
import jp.veldalix.gamewith.presentation.screen.settings.aboutapp.AboutAppActivity
import jp.veldalix.gamewith.presentation.screen.settings.notifications.SettingsNotificationsActivity
import jp.veldalix.gamewith.presentation.screen.settings.webview.SettingsWebViewActivity
import jp.veldalix.gamewith.presentation.widget.news.NewsWidgetConfigurationActivity

@AndroidEntryPoint
class RightSideMenuFragment : HiltRightSideMenuFragment(), RightSideMenuAdapter.OnClickAction {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RightSideMenuAdapter

    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var router: ScreenRouter

    private val viewModel: RightSideMenuViewModel by viewModels()

    /**
     * Set by the click handlers and read and reset in onStop, so the drawer closes only after a
     * launch has stopped the fragment, never while the menu is still on screen.
     */
    private var closeDrawerOnStop = false

    /**
     * Climbs from the list toward the root. When a DrawerLayout is found, target is its direct
     * child, which is the view closeDrawer expects. A null parent ends the walk with nothing
     * closed.
     */
    private fun closeDrawer() {
        var target: View = recyclerView
        var parent = target.parent
        // Walk up the view tree until the enclosing DrawerLayout is reached
        while (parent != null && parent !is DrawerLayout && parent is View) {
            target = parent
            parent = target.parent
        }

        (parent as DrawerLayout?)?.closeDrawer(target)
    }

    override fun onExtraClick() {
        ScreenRouter.openTwitterApp(requireContext())
        closeDrawerOnStop = true
    }

    /**
     * Only BOOKMARK and HISTORY taps are tracked: BOOKMARK as a menu event and HISTORY with the
     * opened URL. Other page types just open the URL.
     */
    override fun onWebViewPageClick(type: RightSideMenuAdapter.OnClickAction.WebViewPageType, url: String) {
        router.openUrlOrWebView(requireContext(), url)

        when (type) {
            RightSideMenuAdapter.OnClickAction.WebViewPageType.BOOKMARK -> viewModel.trackMenuEvent()
            RightSideMenuAdapter.OnClickAction.WebViewPageType.HISTORY -> viewModel.trackUrlEvent(url)
            else -> {
            }
        }
        closeDrawerOnStop = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the view model react to this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_right_side_menu, container, false)

    override fun onPause() {
        super.onPause()
        // Pairs with the observe call in onResume, so list updates are delivered only while the
        // fragment is resumed.
        viewModel.getItems().removeObserver(listObserver)
    }

    override fun onResume() {
        super.onResume()
        viewModel.getItems().observe(this, listObserver)
    }

    override fun onStop() {
        super.onStop()
        if (closeDrawerOnStop) {
            closeDrawer()
            closeDrawerOnStop = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recycler_view)

        // Passing this as the click callback routes adapter taps back to the on...Click methods
        // here.
        adapter = RightSideMenuAdapter(requireContext(), this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun onNativePageClick(
        type: RightSideMenuAdapter.OnClickAction.NativePageType,
        vararg extras: Any
    ) {
        val intent = when (type) {
            RightSideMenuAdapter.OnClickAction.NativePageType.HELP -> Intent(context, SettingsWebViewActivity::class.java).apply {
                putExtra("RequestCode", 104)
            }
            RightSideMenuAdapter.OnClickAction.NativePageType.INQUIRY -> {
                // Built from the configured API server base URL plus a fixed help path.
                val contactUrl = "${AppConfig.AppApiServerUrlConfig.getServerUrl().value}/help/show/feedback_home"
                closeDrawerOnStop = true
                CmnWebViewActivity.createIntent(requireContext(), contactUrl)
            }
            RightSideMenuAdapter.OnClickAction.NativePageType.ABOUT -> Intent(context, AboutAppActivity::class.java)
            RightSideMenuAdapter.OnClickAction.NativePageType.SETTING -> Intent(context, SettingsNotificationsActivity::class.java)
            RightSideMenuAdapter.OnClickAction.NativePageType.ARTICLE_STOCK ->
                ArticleStockActivity.createIntent(requireContext(), extras[0].let {
                    when (it as ArticleListType) {
                        ArticleListType.BOOKMARK -> 1
                        ArticleListType.HISTORY -> 0
                    }
                })
            RightSideMenuAdapter.OnClickAction.NativePageType.WIDGET_SETTING ->
                NewsWidgetConfigurationActivity.createIntent(requireContext())
        }

        // Setting the flag after startActivity means the onStop caused by this launch closes the
        // drawer.
        startActivity(intent)
        closeDrawerOnStop = true
    }

    private val listObserver = Observer<List<ArticleListItem>> {
        adapter.submitList(it)

        recyclerView.layoutManager?.let { layoutManager ->
            recyclerView.post {
                layoutManager.scrollToPosition(0)
            }
        }
    }

    companion object
}
