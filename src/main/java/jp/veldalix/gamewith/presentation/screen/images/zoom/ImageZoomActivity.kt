/*
 * Shows images full screen in a swipeable pager. The screen reads an ImageZoomEvent from the
 * intent extra "ImagesEvent" and opens it at the event's position. onCreate sets up the layout and
 * attaches the injected presenter before wiring the close button and the pager. onResume tracks
 * the screen each time it becomes visible, and both the close button and back finish it.
 */
package jp.veldalix.gamewith.presentation.screen.images.zoom

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ImageZoomBinding
import imagezoom.ImagePagerAdapter
import imagezoom.ImageZoomPresenter
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ImageZoomEvent

/**
 * 画像拡大表示画面
 *
 * @property binding データバインディング
 */
@AndroidEntryPoint
class ImageZoomActivity : HiltImageZoomActivity() {
    companion object {}

    @Inject
    lateinit var presenter: ImageZoomPresenter

    private lateinit var binding: ImageZoomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned here, before bindCloseButton and setupPager read it.
        binding = DataBindingUtil.setContentView(this, R.layout.image_zoom)

        presenter.attachActivity(this)

        bindCloseButton()
        setupPager()
    }

    override fun onResume() {
        super.onResume()
        presenter.trackActivity(this)
    }

    //region アクション
    /**
     * 閉じるボタンクリック
     *
     * @param v 閉じるボタン
     */
    private fun onCloseClicked(v: View) {
        onBackPressed()
    }
    //endregion

    //region 初期化
    /**
     * 閉じるボタンの設定
     */
    private fun bindCloseButton() {
        binding.contentCloseButton.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * 画像の部分を設定
     */
    private fun setupPager() {
        if (intent == null) return

        // Whoever starts this screen must put an ImageZoomEvent under this key.
        val event = intent.getSerializableExtra("ImagesEvent") as ImageZoomEvent
        // With an empty image list, the pager gets no adapter and stays blank.
        if (event.images.isNotEmpty()) {
            Logger2.verbose("### Intent情報から拡大させる元画像:[$event] ###")
            // ViewPagerにAdaptorを設定
            val adapter = ImagePagerAdapter(supportFragmentManager, lifecycle)
            adapter.setImages(event.classType.typeId, event.images)
            binding.imagePager.adapter = adapter

            // 指定のスクロールポジションを実行
            binding.imagePager.setCurrentItem(event.position, false)
        }
    }
    //endregion

    override fun onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish()
    }
}
