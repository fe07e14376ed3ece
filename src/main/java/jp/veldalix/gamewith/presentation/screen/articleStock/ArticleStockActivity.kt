/*
 * Shows an article stock screen with two swipeable pages, history at index 0 and bookmarks at
 * index 1, under a toolbar and a titled tab bar. onCreate inflates the binding and loads the
 * titles before building the toolbar and pager, because the pager setup reads both. The starting
 * page comes from the intent extra if present, or else from the position last saved in AppConfig.
 * Each page change is written back to that saved position. Opening an article from a page hands
 * the URL to the router and closes this screen.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import databinding.ArticleStockBinding
import app.viewpager.enlargeTouchSlop
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.articleStock.page.ArticleStockPageFragment

@AndroidEntryPoint
class ArticleStockActivity :
    HiltArticleStockActivity(),
    ArticleStockPageFragment.OnItemClickListener
        {

    companion object {

        /**
         * The tab value uses the pager's indexes, so 0 opens history and 1 opens bookmarks.
         */
        fun createIntent(context: Context, tab:Int): Intent {
            val intent = Intent(context, ArticleStockActivity::class.java)
            intent.putExtra("tab_position", tab)
            return intent
        }
    }

    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var router: ScreenRouter

    private lateinit var binding: ArticleStockBinding
    private lateinit var titles: List<String>


    private fun initTabLayout() {
        val pagerAdapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            // Position 1 builds the bookmark page, and every other position, including 0, builds
            // the history page.
            override fun createFragment(position: Int) = when (position) {
                1 -> ArticleStockPageFragment.newBookmarkFragment()
                else -> ArticleStockPageFragment.newHistoryFragment()
            }

            override fun getItemCount() = 2
        }

        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Saving the selection lets a later launch without the extra reopen the same tab.
                AppConfig.ArticleStockPosition.position = position
            }
        })

        // The intent extra takes precedence over the saved position, and the 0 default is not
        // reached because hasExtra was checked first.
        binding.viewPager.currentItem =
            if(intent.hasExtra("tab_position")) intent.getIntExtra("tab_position",0)
            else AppConfig.ArticleStockPosition.position

        binding.viewPager.enlargeTouchSlop()

        val tabLayout = binding.tabLayout
        // Titles are matched to pages by index, so their order must stay history then favorite to
        // agree with createFragment.
        tabLayout.setupWithTitles(binding.viewPager, titles)
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onArticleOpened(url: String) {
        router.openUrlOrWebView(this, url)
        // The stock screen is closed after the router handles the URL.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.article_stock)
        // The binding and titles must be set before initTabLayout, which reads both.
        titles = listOf(getString(R.string.article_stock_history_title), getString( R.string.article_stock_favorite_title))

        initToolbar()
        initTabLayout()
    }

}
