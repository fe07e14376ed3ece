/*
 * Shows the widget's news as a full-screen list. onCreate sets up the toolbar, the error stub, the
 * adapter and an observer on the view model's news result, and then starts the first load. A
 * Loading result turns on the refresh spinner. A Failure stops the spinner and shows the error
 * view, whose retry button reloads. A Success stops the spinner, hides the error view and hands
 * the items to the adapter. Tapping an item is tracked first and then opened through the router.
 */
package jp.veldalix.gamewith.presentation.widget.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MainBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import jp.veldalix.gamewith.domain.model.review.news.News
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import result.Result.Failure
import result.Result.Loading
import result.Result.Success

@AndroidEntryPoint
class NewsWidgetViewMoreActivity : Hilt_NewsWidgetViewMoreActivity() {

    private lateinit var binding: MainBinding

    private lateinit var adapter: NewsWidgetViewMoreAdapter

    @Inject
    lateinit var router: ScreenRouter

    @Inject
    lateinit var tracking: Tracking

    /**
     * Captured once in onCreate; the Failure and Success branches show and hide it.
     */
    private var emptyStateStub: ViewStub? = null

    private val viewModel by viewModels<NewsWidgetViewMoreViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, jp.veldalix.gamewith.R.layout.news_widget_view_more)

        setupToolbar()

        emptyStateStub = binding.errorViewContainer.viewStub
        // Runs when the error layout is inflated. It wires that layout's action button to
        // loadNews, which is the only way to retry from the error state.
        binding.errorViewContainer.setOnInflateListener { _, inflated ->
            inflated.show()

            inflated.findViewById<View>(jp.veldalix.gamewith.R.id.action).setOnClickListener {
                viewModel.loadNews()
            }
        }

        // The tap is tracked before the URL is opened, so it is recorded even if opening the URL
        // fails.
        adapter = NewsWidgetViewMoreAdapter(object : NewsWidgetViewMoreAdapter.OnItemClickListener {
            override fun onItemClick(news: News) {
                val url = news.url.toString()
                tracking.event().trackWidgetNewsTap(url)
                router.openUrlOrWebView(this@NewsWidgetViewMoreActivity, url)
            }
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        // Observing with the activity as the lifecycle owner means updates arrive only while the
        // activity is active and stop when it is destroyed.
        viewModel.news.observe(this, FunctionObserver {
            when (it) {
                is Loading -> binding.swipeRefreshView.isRefreshing = true
                is Failure -> {
                    binding.swipeRefreshView.isRefreshing = false
                    emptyStateStub?.show()
                    Logger2.logThrowable(it.error)
                }
                is Success -> {
                    binding.swipeRefreshView.isRefreshing = false
                    emptyStateStub?.hide()
                    adapter.replaceItems(it.data)
                }
                else -> Unit
            }
        })

        // Runs on every onCreate, including after the activity is recreated, even though the view
        // model itself is retained across recreation.
        viewModel.loadNews()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on the first creation, so returning to the screen
        // counts as a new view.
        tracking.screenTracking.trackScreen(this, "Widget_News_More_ScreenView")
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        // Makes the toolbar's up arrow behave exactly like the back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    companion object {

        /**
         * Intent for opening this screen, for example from the widget's view-more action.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, NewsWidgetViewMoreActivity::class.java)
    }
}
