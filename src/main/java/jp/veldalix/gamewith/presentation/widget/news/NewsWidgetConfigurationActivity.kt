package jp.veldalix.gamewith.presentation.widget.news

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ProgressAppBarBinding
import app.databinding.SwitchTextBinding
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.review.news.News
import ui.ViewUtils

/**
 * ニュースウィジェットの設定画面
 */
@AndroidEntryPoint
class NewsWidgetConfigurationActivity : Hilt_NewsWidgetConfigurationActivity() {
    companion object {
        /**
         * The "launched_from_app" extra is what onBackPressed checks to refresh every placed
         * widget. No widget id is passed, so appWidgetId stays 0.
         */
        fun createIntent(context: Context): Intent =
                Intent(context, NewsWidgetConfigurationActivity::class.java).apply { putExtra("launched_from_app", true) }
    }

    private val viewModel: NewsWidgetConfigurationViewModel by viewModels()

    private lateinit var binding: ProgressAppBarBinding
    private var appWidgetId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This defaults to 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID. An in-app launch
        // without the extra therefore falls through to the non-widget branch on back.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_widget_configuration)

        setupToolbar()

        viewModel.platforms.observe(this) {
            it?.let {
                ViewUtils.hide(binding.progressBar)
                renderPlatforms(it)
            }
        }

        viewModel.errorSignal.observe(this) {
            it?.let {
                showErrorSnackbar()
            }
        }

        viewModel.loadNewsPlatforms()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { onNavigationClicked() }
    }

    private fun renderPlatforms(platforms: Map<News.Platform, Boolean>) {
        addPlatformToggles(platforms)
    }

    private fun onNavigationClicked() {
        onBackPressed()
    }

    private fun addPlatformToggles(platforms: Map<News.Platform, Boolean>) {
        // The container is cleared first because platforms can emit again after a retry or reload,
        // and the rows would otherwise be duplicated.
        binding.contentLayout.removeAllViews()
        platforms.forEach {
            // This local binding shadows the field, so the container has to be reached through
            // this.binding.
            val binding =
                    DataBindingUtil.inflate<SwitchTextBinding>(layoutInflater, R.layout.switch_text, this.binding.contentLayout, false)
                            .apply {
                                label.text = it.key.label
                                switchView.isChecked = it.value
                                // The listener is attached after isChecked is set, so the initial
                                // state does not write back through onPlatformToggled.
                                switchView.setOnCheckedChangeListener { _, isChecked ->
                                    onPlatformToggled(it.key, isChecked)
                                }
                            }
            this.binding.contentLayout.addView(binding.root)
        }
    }

    private fun onPlatformToggled(platform: News.Platform, isChecked: Boolean) {
        viewModel.setPlatformEnabled(platform, isChecked)
    }

    private fun showErrorSnackbar() {
        Snackbar.make(binding.root, R.string.common_error, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.common_retry) { onRetryClicked() }
            .show()
    }

    private fun onRetryClicked() {
        viewModel.loadNewsPlatforms()
    }

    override fun onBackPressed() {
        // When opened as a widget configuration screen, RESULT_OK with the widget id lets the host
        // place the widget. The widget is drawn here directly.
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // ウィジェットの設定として起動された場合
            val resultValue = Intent().apply { putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId) }
            setResult(RESULT_OK, resultValue)
            NewsWidgetProvider.updateWidget(this, appWidgetId)
        } else if (intent.extras?.containsKey("launched_from_app") == true) {
            // アプリ内からの起動: 配置済みの全ウィジェットを更新
            AppWidgetManager.getInstance(this)
                .getAppWidgetIds(ComponentName(this, NewsWidgetProvider::class.java))
                .forEach { NewsWidgetProvider.updateWidget(this, it) }
        }
        finish()
    }
}
