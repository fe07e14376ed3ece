/*
 * Runs a screen for composing a short post with up to four images, an optional game, and a link
 * preview, and submits it through the injected OnePostPresenter. onCreate binds the layout and
 * calls init, which attaches the presenter and sizes the image slots. User actions (image picking,
 * typing, choosing a game) update the fields imagePathList, gameId and selectedGame. The presenter
 * reports back through the public show methods. The submitting flag is set by submitPost and
 * cleared only by showSubmitError; while it is set, most click handlers and the back action do
 * nothing. The presenter is attached in init and detached in onDestroy.
 */
package jp.veldalix.gamewith.presentation.screen.post.submit

import app.presentation.checkPermissions
import app.presentation.showDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PostDetailBinding
import app.image.loadImageCached
import app.image.loadImageSizedDirect
import app.image.loadImageWithPlaceholder
import app.image.setImageResourceSafely
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ImageZoomEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleCmnEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleImageEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp.AttachmentOgpEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileResultEntity
import jp.veldalix.gamewith.presentation.screen.images.select.MultipleImagesActivity
import jp.veldalix.gamewith.presentation.screen.images.zoom.ImageZoomActivity
import jp.veldalix.gamewith.presentation.view.dialog.CmnErrorDialog
import app.onepost.OnePostPresenter
import app.util.getScreenSize
import ui.ViewUtils.setVisible

/**
 * Besides being the screen, the activity is itself the text watcher for the post field and the
 * listener for the game-select, post-error and common-error dialogs, so callbacks from those
 * dialogs land on the overrides below.
 */
@AndroidEntryPoint
class ShareOnePostActivity : HiltShareOnePostActivity(),
    TextWatcher,
    OnePostGameSelectDialog.SelectGameListener,
    OnePostErrorDialog.OnePostErrorListener,
    CmnErrorDialog.ErrorListener {

    /**
     * Hilt fills this during super.onCreate, so it must not be touched before onCreate runs; init
     * calls attach and onDestroy calls detach.
     */
    @Inject
    lateinit var presenter: OnePostPresenter

    /** 画像用ImageViewの幅と高さ */
    private var imageSize: Int = 0

    /** 投稿処理中フラグ */
    private var submitting: Boolean = false

    /** バインディング */
    private lateinit var binding: PostDetailBinding

    /** 選択された画像のパス */
    private var imagePathList = ArrayList<String>()

    /** 選択されたゲームID（初期値は空文字） */
    private var gameId = ""

    /** OGPプレビュー画像のURL(すでに取得した画像は再取得しないようにするため、比較用に保持する) */
    private var ogpImageUrl: String = ""

    /** ユーザー選択されたゲーム情報 */
    private var selectedGame: GameEntity = GameEntity()

    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the Activity Result API requires; results go to onImagesSelectedResult.
     */
    private val multipleImagesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onImagesSelectedResult
    )

    /**
     * PickMultipleVisualMedia(4) limits the photo picker to four items, matching the four image
     * slots; a cancelled pick delivers an empty list, which onImagesPicked ignores.
     */
    private val visualMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(4)
    ) { uris ->
        onImagesPicked(uris)
    }

    /**
     * 「画像選択」ボタン.
     *
     * 投稿処理中ではない場合には、画像選択画面を開く.
     */
    private fun onSelectImagesClicked(view: View) {
        // Picking images during submission is blocked, so imagePathList cannot change while
        // postInputWithImages is using it.
        if (isFinishing || submitting) {
            return
        }
        // Android 13以上はフォトピッカーを使用する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the system photo picker is launched without calling
            // checkPermissions, and the return below keeps the legacy selector from also opening.
            visualMediaLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
            return
        }
        // The legacy selector is launched only when checkPermissions returns true; otherwise the
        // tap has no effect here.
        if (checkPermissions()) {
            val intent = Intent(applicationContext, MultipleImagesActivity::class.java)
            // 選択できる最大枚数をExtraで渡す
            intent.putExtra("IMAGE_SELECT_MAX_NUM", 4)
            // The selected paths come back in onImagesSelectedResult under the extra key
            // SELECT_IMAGES_PATH_KEY.
            multipleImagesLauncher.launch(intent)
        }
    }

    /**
     * 画像の再描画を行う.
     *
     * 渡ってきた画像パスのリストを元にImageViewを再描画する.
     */
    private fun refreshImageViews() {
        // All binding writes below are skipped once the activity is finishing.
        if (isFinishing) {
            return
        }

        // OGPレイアウトを表示しない
        ogpImageUrl = ""
        // Clearing ogpImageUrl above forces the next showOgpPreview to reload its image even for
        // the same URL; the submit button is enabled here without looking at the text field.
        binding.actionButton.isEnabled = true
        // All three OGP layouts (temporary, pattern 1, pattern 2) are hidden whenever the image
        // slots are redrawn.
        setVisible(binding.layout12, false)
        setVisible(binding.layout10, false)
        setVisible(binding.layout11, false)

        //
        // 1枚目の画像
        //
        setVisible(binding.layout6, imagePathList.size > 0)
        // Slot n is shown only when the list has more than n-1 entries; for example, with three
        // paths slots one to three are filled and slot four is hidden. The container, image and
        // menu icon are each sized to a square of imageSize.
        if (imagePathList.size > 0) {
            binding.layout6.layoutParams.width = imageSize
            binding.layout6.layoutParams.height = imageSize
            binding.icon6.layoutParams.width = imageSize
            binding.icon6.layoutParams.height = imageSize
            binding.menuIcon1.layoutParams.width = imageSize
            binding.menuIcon1.layoutParams.height = imageSize
            // The path can be a content Uri string from the photo picker or a path string from the
            // legacy selector; both are passed as the same string to the loader with the DATA disk
            // cache strategy.
            binding.icon6.loadImageSizedDirect(imagePathList[0], imageSize, imageSize, DiskCacheStrategy.DATA)
            // The path is stored twice: the container tag lets the preview handler find the
            // image's index, and the X icon tag tells the remove handler which path to delete.
            binding.layout6.tag = imagePathList[0]
            binding.icon6.setOnClickListener(::onImage1Clicked)
            binding.icon7.tag = imagePathList[0]
            binding.icon7.setOnClickListener(::onImage1Removed)
        }

        //
        // 2枚目の画像
        //
        setVisible(binding.layout7, imagePathList.size > 1)
        // Slot two repeats slot one's steps with the second path, its own views, and the onImage2
        // handlers.
        if (imagePathList.size > 1) {
            binding.layout7.layoutParams.width = imageSize
            binding.layout7.layoutParams.height = imageSize
            binding.icon8.layoutParams.width = imageSize
            binding.icon8.layoutParams.height = imageSize
            binding.menuIcon2.layoutParams.width = imageSize
            binding.menuIcon2.layoutParams.height = imageSize
            binding.icon8.loadImageSizedDirect(imagePathList[1], imageSize, imageSize, DiskCacheStrategy.DATA)
            binding.layout7.tag = imagePathList[1]
            binding.icon8.setOnClickListener(::onImage2Clicked)
            binding.icon9.tag = imagePathList[1]
            binding.icon9.setOnClickListener(::onImage2Removed)
        }

        //
        // 3枚目の画像
        //
        setVisible(binding.layout8, imagePathList.size > 2)
        // Slot three repeats the same steps with the third path.
        if (imagePathList.size > 2) {
            binding.layout8.layoutParams.width = imageSize
            binding.layout8.layoutParams.height = imageSize
            binding.icon10.layoutParams.width = imageSize
            binding.icon10.layoutParams.height = imageSize
            binding.menuIcon3.layoutParams.width = imageSize
            binding.menuIcon3.layoutParams.height = imageSize
            binding.icon10.loadImageSizedDirect(imagePathList[2], imageSize, imageSize, DiskCacheStrategy.DATA)
            binding.layout8.tag = imagePathList[2]
            binding.icon10.setOnClickListener(::onImage3Clicked)
            binding.icon11.tag = imagePathList[2]
            binding.icon11.setOnClickListener(::onImage3Removed)
        }

        //
        // 4枚目の画像
        //
        setVisible(binding.layout9, imagePathList.size > 3)
        // Slot four repeats the same steps with the fourth path, the last slot available.
        if (imagePathList.size > 3) {
            binding.layout9.layoutParams.width = imageSize
            binding.layout9.layoutParams.height = imageSize
            binding.icon12.layoutParams.width = imageSize
            binding.icon12.layoutParams.height = imageSize
            binding.menuIcon4.layoutParams.width = imageSize
            binding.menuIcon4.layoutParams.height = imageSize
            binding.icon12.loadImageSizedDirect(imagePathList[3], imageSize, imageSize, DiskCacheStrategy.DATA)
            binding.layout9.tag = imagePathList[3]
            binding.icon12.setOnClickListener(::onImage4Clicked)
            binding.icon13.tag = imagePathList[3]
            binding.icon13.setOnClickListener(::onImage4Removed)
        }
    }

    /**
     * 1枚目の画像のタップ.
     *
     * 該当の画像をタップしたときに画像プレビュー画面を開くだけ
     *
     * @param view  自分自身
     */
    private fun onImage1Clicked(view: View) {

        // 画面が終了中 or 投稿処理中は処理を行わない
        if (isFinishing || submitting) {
            return
        }

        // タップされた画像のインデックスを求める
        val iIndex = imagePathList.indexOf(binding.layout6.tag.toString())
        // The whole list is passed, not just this image, so the zoom screen can page through every
        // selected image starting at iIndex.
        val imageEntityList = buildImageEntities()

        val intent = Intent(this, ImageZoomActivity::class.java)
        intent.putExtra("ImagesEvent", ImageZoomEvent(imageEntityList, iIndex, Const.ClassType.ONE_POST))
        startActivity(intent)
    }

    /**
     * 1枚目の画像描画X.
     *
     * 該当のImageViewをタップしたときに、親であるLayoutを非表示にする
     * あわせて、画像リストから削除する。
     *
     * @param view      自分自身
     */
    private fun onImage1Removed(view: View) {

        // 画面が終了中 or 投稿処理中は処理を行わない
        if (isFinishing || submitting) {
            return
        }
        // Only this slot is hidden; the other slots keep their images and tags until the next
        // refreshImageViews, so the gaps are not closed up.
        setVisible(binding.layout6, false)
        binding.icon6.setImageDrawable(null)
        // Removal is by value, not position. For example, if [a, b, c] loses slot one, the list
        // becomes [b, c] while slots two and three still show b and c. Their tags still hold those
        // paths, so later taps find them by value.
        imagePathList.remove(binding.icon7.tag.toString())
        // The button stays enabled while the text field is non-empty or any image remains;
        // removing the last image with an empty text field disables it.
        binding.actionButton.isEnabled = (binding.searchEdit.text.toString().isNotEmpty()
                || imagePathList.size > 0)
    }

    /**
     * 2枚目の画像のタップ.
     *
     * 該当の画像をタップしたときに画像プレビュー画面を開くだけ
     *
     * @param view  自分自身
     */
    private fun onImage2Clicked(view: View) {

        // 画面が終了中 or 投稿処理中は処理を行わない
        if (isFinishing || submitting) {
            return
        }

        // Same lookup as slot one, using the second container's tag.
        val iIndex = imagePathList.indexOf(binding.layout7.tag.toString())
        val imageEntityList = buildImageEntities()
        val intent = Intent(this, ImageZoomActivity::class.java)
        intent.putExtra("ImagesEvent", ImageZoomEvent(imageEntityList, iIndex, Const.ClassType.ONE_POST))
        startActivity(intent)
    }

    /**
     * 2枚目の画像描画X.
     *
     * 該当のImageViewをタップしたときに、親であるLayoutを非表示にする
     * あわせて、画像リストから削除する。
     *
     * @param view      自分自身
     */
    private fun onImage2Removed(view: View) {

        // 画面が終了中 or 投稿処理中は処理を行わない
        if (isFinishing || submitting) {
            return
        }
        setVisible(binding.layout7, false)
        binding.icon8.setImageDrawable(null)
        // Same removal as slot one, using the path on the second X icon.
        imagePathList.remove(binding.icon9.tag.toString())
        binding.actionButton.isEnabled = (binding.searchEdit.text.toString().isNotEmpty()
                || imagePathList.size > 0)
    }

    /**
     * 3枚目の画像のタップ.
     *
     * 該当の画像をタップしたときに画像プレビュー画面を開くだけ
     *
     * @param view  自分自身
     */
    private fun onImage3Clicked(view: View) {

        // 画面が終了中 or 投稿処理中は処理を行わない
        if (isFinishing || submitting) {
            return
        }
        // Same lookup as slot one, using the third container's tag.
        val iIndex = imagePathList.indexOf(binding.layout8.tag.toString())
        val imageEntityList = buildImageEntities()
        val intent = Intent(this, ImageZoomActivity::class.java)
        intent.putExtra("ImagesEvent", ImageZoomEvent(imageEntityList, iIndex, Const.ClassType.ONE_POST))
        startActivity(intent)
    }

    /**
     * 3枚目の画像描画X.
     *
     * 該当のImageViewをタップしたときに、親であるLayoutを非表示にする
     * あわせて、画像リストから削除する。
     *
     * @param view      自分自身
     */
    private fun onImage3Removed(view: View) {

        // 画面が終了中 or 投稿処理中は処理を行わない
        if (isFinishing || submitting) {
            return
        }
        setVisible(binding.layout8, false)
        binding.icon10.setImageDrawable(null)
        // Same removal as slot one, using the path on the third X icon.
        imagePathList.remove(binding.icon11.tag.toString())
        binding.actionButton.isEnabled = (binding.searchEdit.text.toString().isNotEmpty()
                || imagePathList.size > 0)
    }

    /**
     * 4枚目の画像のタップ.
     *
     * 該当の画像をタップしたときに画像プレビュー画面を開くだけ
     *
     * @param view  自分自身
     */
    private fun onImage4Clicked(view: View) {

        // 画面が終了中 or 投稿処理中は処理を行わない
        if (isFinishing || submitting) {
            return
        }

        // Same lookup as slot one, using the fourth container's tag.
        val iIndex = imagePathList.indexOf(binding.layout9.tag.toString())
        val multipleImageEntityList = buildImageEntities()
        val intent = Intent(this, ImageZoomActivity::class.java)
        intent.putExtra("ImagesEvent", ImageZoomEvent(multipleImageEntityList, iIndex, Const.ClassType.ONE_POST))
        startActivity(intent)
    }

    /**
     * 4枚目の画像描画X.
     *
     * 該当のImageViewをタップしたときに、親であるLayoutを非表示にする
     * あわせて、画像リストから削除する。
     *
     * @param view      自分自身
     */
    private fun onImage4Removed(view: View) {

        // 画面が終了中 or 投稿処理中は処理を行わない
        if (isFinishing || submitting) {
            return
        }
        setVisible(binding.layout9, false)
        binding.icon12.setImageDrawable(null)
        // Same removal as slot one, using the path on the fourth X icon.
        imagePathList.remove(binding.icon13.tag.toString())
        binding.actionButton.isEnabled = (binding.searchEdit.text.toString().isNotEmpty()
                || imagePathList.size > 0)
    }

    /**
     * ゲーム選択ボタンのリセット.
     *
     * 初期状態では、すべてのゲームを表示する。
     */
    private fun resetGameIcon() {
        // This is the same caption and icon that onGameSelected shows for a game with an empty
        // short_name; gameId starts as an empty string.
        binding.titleText.setText(R.string.one_post_submit_header_game_select_all_caption)
        binding.menuIcon5.setImageResource(R.drawable.ic_all)
    }

    /**
     * 「ゲーム選択」ボタン.
     *
     * 「ゲーム選択」ダイアログを表示する
     */
    private fun bindGameSelectButton() {
        binding.menuLayout1.setOnClickListener(::onGameSelectClicked)
    }

    /**
     * 「ゲーム選択」ボタン
     *
     * ゲーム選択ダイアログの表示を行う
     *
     * @param view  自分自身
     */
    private fun onGameSelectClicked(view: View) {

        // 画面が終了中の場合は処理を行わない
        if (isFinishing) {
            return
        }
        // The current gameId and the presenter's game profiles are handed to the dialog. This
        // activity implements its SelectGameListener, and onGameSelected and onSelectionCancelled
        // are overridden below.
        showDialog(
            OnePostGameSelectDialog.newInstance(gameId, presenter.getGameProfiles()),
            "OnePostGameSelectDialog"
        )
    }

    /**
     * ツールバーの設定.
     */
    private fun initToolbar() {
        // タイトル
        binding.includedToolbar.titleText.setText(R.string.shares_post_detail_header_text)
        // 戻るボタン
        binding.includedToolbar.leftImage.setImageResource(R.drawable.ic_close_o)
        // The close icon routes through onBackPressed, so the same submitting check applies to it.
        binding.includedToolbar.leftImage.setOnClickListener(::onToolbarBackClicked)
    }

    /**
     * ツールバーの戻るボタンをタップ.
     *
     * 戻るキーと同じ処理を行う
     *
     * @param view  自分自身
     */
    private fun onToolbarBackClicked(view: View) {
        // This goes through the overridden onBackPressed below, which refuses to close while a
        // post is being submitted.
        onBackPressed()
    }

    /**
     * OGP画像の X ボタンをタップ.
     *
     * 処理途中でX表示ボタンのパターンが存在するので、全て本メソッドで実装する
     */
    private fun bindOgpCloseButtons() {
        // OGPの一時表示のとじるボタン
        binding.icon18.setOnClickListener(::onOgpTemporaryCloseClicked)
        // OGPプレビューの種別1のとじるボタン
        binding.icon14.setOnClickListener(::onOgpPattern1CloseClicked)
        // OGPプレビューの種別2のとじるボタン
        binding.icon15.setOnClickListener(::onOgpPattern2CloseClicked)
    }

    /**
     * 処理の一時的なタイミングでのOGP用レイアウトのX(とじる).
     *
     * OGP用レイアウトを非表示にし、あわせて通信処理を中断させる。
     *
     * @param view  自分自身
     */
    private fun onOgpTemporaryCloseClicked(view: View) {

        // 画面が終了中 or 投稿処理中は処理を行わない
        if (isFinishing || submitting) {
            // Unlike the other handlers, this one hides only the temporary OGP layout.
            return
        }
        // The temporary layout is hidden, any in-flight OGP fetch is cancelled, and the remembered
        // image URL is cleared so a later preview reloads its image.
        setVisible(binding.layout12, false)
        // OGPの通信処理を中断
        presenter.cancelOgpFetch()
        // OGP画像のURLをクリア
        ogpImageUrl = ""
    }

    /**
     * 画像がない場合のOGP用レイアウトのX(とじる).
     *
     * @param view  自分自身
     */
    private fun onOgpPattern1CloseClicked(view: View) {

        // 画面が終了中 or 投稿処理中は処理を行わない
        if (isFinishing || submitting) {
            return
        }

        // Pattern 1 is the text-only preview, so only its layout is hidden; there is no image to
        // clear.
        setVisible(binding.layout10, false)
        // OGPの通信処理を中断
        presenter.cancelOgpFetch()
        // OGP画像のURLをクリア
        ogpImageUrl = ""
    }

    /**
     * URL＋画像の場合のOGP用レイアウトのX(とじる)
     *
     * とじられたら、OGPレイアウトを非表示にし、通信処理を中断する。
     *
     * @param view  自分自身
     */
    private fun onOgpPattern2CloseClicked(view: View) {

        // 画面が終了中 or 投稿処理中は処理を行わない
        if (isFinishing || submitting) {
            return
        }

        // Pattern 2 also holds a loaded image, so icon17 is cleared in addition to hiding the
        // layout and cancelling the fetch.
        setVisible(binding.layout11, false)
        // OGP画像の表示をクリア
        binding.icon17.setImageDrawable(null)
        // OGPの通信処理を中断
        presenter.cancelOgpFetch()
        // OGP画像のURLをクリア
        ogpImageUrl = ""
    }

    /**
     * 「投稿」ボタン.
     *
     * ポスト投稿APIを投げる処理
     */
    private fun bindSubmitButton() {
        // Taps go to onSubmitClicked, which reads the current text and game.
        binding.actionButton.setOnClickListener(::onSubmitClicked)
    }

    /**
     * 「投稿」ボタンのタップ.
     *
     * ポスト投稿APIを叩いて、投稿を行う
     *
     * @param view  自分自身
     */
    private fun onSubmitClicked(view: View) {
        // submitPost takes the body and game id as parameters so that onRetry can resubmit with
        // the values saved in the error dialog instead of the current ones.
        submitPost(binding.searchEdit.text.toString(), gameId)
    }

    /**
     * Activity生成直後の初期化.
     */
    private fun init() {

        //
        // プレゼンターの初期化
        //
        presenter.attach(this)

        //
        // 画像のレイアウトサイズを設定（画面幅から余白を除いて4等分）
        //
        val screenWidth = getScreenSize()[0]
        // Each slot's side is the screen width minus two dimension resources, divided by four with
        // integer division. For example, a 1080 px width and a 40 px total gives (1080 - 40) / 4 =
        // 260 px.
        val paddingPx = resources.getDimensionPixelSize(2131165277) +
                resources.getDimensionPixelSize(2131165272)
        imageSize = (screenWidth - paddingPx) / 4

        //
        // 入力可能な残り文字数の初期値を設定
        //
        binding.labelText.text = "2000"

        // 投稿状態を変更
        binding.actionButton.isEnabled = false

        // The submit button starts disabled and is re-enabled only by text changes or image
        // selection.
        binding.scrollView.isVerticalScrollBarEnabled = false

        // EditTextのイベント
        binding.searchEdit.addTextChangedListener(this)

        // 外部アプリケーションからのShare機能に対応
        val intentReader = ShareCompat.IntentReader(this)
        // The text watcher is added before this, so putting shared text into the field runs
        // onTextChanged, which updates the counter, the button and the OGP check. A share without
        // text sets an empty field.
        binding.searchEdit.setText(intentReader.text)
    }

    /**
     * アクティビティをクローズする.
     */
    private fun closeScreen() {
        // Submission success and the back action both close the screen through this single path.
        finish()
    }

    /**
     * ユーザー情報を取得.
     */
    private fun requestUserInfo() {
        // The result arrives through showUserInfo, or through showCommonError on failure, whose
        // retry comes back to onRetryRequested.
        presenter.loadUserProfile()
    }

    /**
     * Entity生成: 選択された画像の元になる値を、タップアクション用にEntityにして準備する.
     * @return  選択された画像のEntity
     */
    private fun buildImageEntities(): ArrayList<MultipleImageEntity> {
        // Each selected path becomes both the thumbnail and the full image, in list order, so
        // indexes match imagePathList.
        val entities = ArrayList<MultipleImageEntity>()
        imagePathList.forEach {
            entities.add(
                MultipleImageEntity(
                    thumbnail = MultipleCmnEntity(it),
                    image = MultipleCmnEntity(it)
                )
            )
        }
        return entities
    }

    /**
     * An empty list, as from a cancelled pick, keeps the current selection. A non-empty one
     * replaces it rather than appending; for example, two selected images followed by a single new
     * pick leaves just one.
     */
    private fun onImagesPicked(uris: List<@JvmSuppressWildcards Uri>) {
        if (uris.isNotEmpty()) {
            // A new ArrayList is assigned, so earlier tags that point to old paths are overwritten
            // by the refresh below.
            imagePathList = ArrayList(
                uris.map { it.toString() }
            )
            // 画像の再描画処理
            refreshImageViews()
        }
    }

    /**
     * 画像選択画面からの戻り.
     *
     * 画像選択画面の結果を受け取り、選択された画像のパスを保持して画像を再描画する。
     *
     * @param result    アクティビティのRESULTデータ
     */
    private fun onImagesSelectedResult(result: ActivityResult) {

        // リザルトがOKかどうかを判断する
        if (result.resultCode == RESULT_OK) {
            Logger2.verbose("### \u30ae\u30e3\u30e9\u30ea\u30fc\u304b\u3089\u306e\u623b\u308a ###")

            // リザルトコードがOKの場合に、画像パスのデータが存在する場合に、処理を進める
            val datas = result.data
            // A non-OK result, or an OK result without data, leaves the selection and the slots
            // unchanged.
            if (datas != null) {
                // If the extra is missing, the list becomes empty and the refresh hides all four
                // slots.
                imagePathList = datas.getStringArrayListExtra("SELECT_IMAGES_PATH_KEY") ?: ArrayList()
                Logger2.verbose("### \u30ae\u30e3\u30e9\u30ea\u30fc\u3067\u9078\u629e\u3055\u308c\u305f\u753b\u50cf\u30d1\u30b9:[$imagePathList] ###")

                // 画像の再描画処理
                refreshImageViews()
            }
        }
    }

    /**
     * This locks the form: the progress bar shows, text editing and the button are disabled, and
     * submitting blocks the click handlers and back. Only showSubmitError unlocks it; on success,
     * showSubmitSuccess closes the screen instead.
     */
    private fun submitPost(body: String, gameId: String) {

        // プログレスバー表示
        setVisible(binding.progressBar, true)
        submitting = true
        // Disabling the field also stops onTextChanged from re-enabling the button while the
        // request is in flight.
        binding.searchEdit.isEnabled = false

        // 投稿ボタンを無効にしておく
        binding.actionButton.isEnabled = false

        // ポスト投稿実行
        presenter.postInputWithImages(body, gameId, selectedGame, imagePathList)
    }

    /**
     * The share icon opens image selection through onSelectImagesClicked.
     */
    private fun bindImageSelectButton() {
        // The handler picks the photo picker or the legacy selector based on the API level.
        binding.shareIcon.setOnClickListener(::onSelectImagesClicked)
    }

    /**
     * The request code is a string resource id. showCommonError passes R.string.get_user_profile
     * into the dialog, and only that code re-requests the profile; any other code is ignored.
     */
    override fun onRetryRequested(requestCode: Int) {
        if (requestCode == R.string.get_user_profile) {
            requestUserInfo()
        }
    }

    /**
     * The body and game id come from the error dialog created in showSubmitError, while
     * selectedGame and imagePathList are read from the current fields.
     */
    override fun onRetry(body: String, searchGameId: String) {
        submitPost(body, searchGameId)
    }

    /**
     * OGPのレイアウト表示
     *
     * OGPは種別1, 種別2と表示方法が違うため、条件をもとにして、処理を分ける
     *
     * @param entity OGP情報
     */
    fun showOgpPreview(entity: AttachmentOgpEntity) {

        // OGPのレイアウトを非表示にする
        setOgpVisible(false)

        // 画像が存在しない場合
        if (entity.og_image_url.isEmpty()) {
            // With no og_image_url, the text-only pattern 1 layout is filled; otherwise pattern 2
            // is filled. Both were hidden just above, so at most one shows.
            setVisible(binding.layout10, true)
            // テキストを設定する
            binding.text3.text = entity.og_title
            binding.textView1.text = entity.og_description
            binding.text5.text = entity.url

            // 画像が存在する場合
        } else {
            setVisible(binding.layout11, true)
            // 画像のURLが変わった場合のみ画像を読み込む
            if (ogpImageUrl != entity.og_image_url) {
                // 画像のURLを保持
                ogpImageUrl = entity.og_image_url
                // The image is loaded only when its URL differs from ogpImageUrl, so repeated
                // previews of the same link do not reload it; refreshImageViews and the close
                // handlers reset the field to force a reload.
                binding.icon17.loadImageCached(
                    entity.og_image_url,
                    DiskCacheStrategy.DATA
                )
            }
            // The small link icon is set on every pattern 2 preview, whether or not the image URL
            // changed.
            binding.icon16.setImageResourceSafely(R.drawable.ic_webview_image_o)
            binding.text4.text = entity.og_title
            binding.textView2.text = entity.og_description
            binding.text6.text = entity.url
        }
    }

    /**
     * OGPの再検索表示.
     *
     * 表示にかかわらず表示用のURLをセットする
     *
     * @param isShow    表示するのかどうか
     * @param url       表示するURL
     */
    fun showTemporaryOgp(isShow: Boolean, url: String) {
        // 一時的に表示するためのレイアウトを表示・非表示にする
        setVisible(binding.layout12, isShow)
        // URL文字列を指定
        binding.text7.text = url
    }

    /**
     * ユーザー情報の設定.
     *
     * @param entity        ユーザー情報
     */
    fun showUserInfo(entity: UserProfileResultEntity) {

        // Fills the author's name and avatar, falling back to the default profile image as the
        // placeholder.
        Logger2.verbose("### setUserInfo call:[$entity] ###")

        // 名前の設定
        binding.textView8.text = entity.profile.basic.name
        // アイコンの設定
        binding.searchIcon.loadImageWithPlaceholder(
            entity.profile.basic.image.thumbnail_url,
            R.drawable.ic_profile_pic_default, DiskCacheStrategy.DATA
        )

        // After the profile loads, the soft keyboard is asked to stay visible for typing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /**
     * APIのエラーを表示.
     *
     * エラーダイアログを表示する
     *
     * @param error 投稿時のAPIエラー情報
     * @param code  再実行時にどの処理を再実行するかの引数コード
     */
    fun showCommonError(error: CommonErrorEntity, code: Int) {
        // 画面が終了中の場合は処理を行わない
        if (isFinishing) {
            // No dialog is shown once the activity is finishing.
            return
        }
        // The error, the retry code and two string resource ids go to CmnErrorDialog; a retry
        // comes back through onRetryRequested, which acts only on get_user_profile.
        showDialog(
            CmnErrorDialog.newInstance(
                error,
                code, R.string.create_user_profile, R.string.get_user_profile
            ),
            "CmnErrorDialog"
        )
    }

    /**
     * OGPレイアウトの表示
     *
     * @param isVisible     表示の切替フラグ（true:表示, false:非表示）
     */
    fun setOgpVisible(isVisible: Boolean) {
        // Only the two full preview layouts are toggled; the temporary layout is handled by
        // showTemporaryOgp.
        setVisible(binding.layout10, isVisible)
        setVisible(binding.layout11, isVisible)
    }

    /**
     * リトライのエラーダイアログを閉じる.
     */
    override fun onErrorDismissed() {
    }

    /**
     * ゲーム選択ダイアログのキャンセル.
     *
     * 本メソッドが呼ばれると、ユーザーはキャンセルを選択したことを意味する
     */
    override fun onSelectionCancelled() {
    }

    /******************************************************************************************
     * Override for Activity
     */

    /**
     * 本アクティビティに対する戻る機能
     */
    override fun onBackPressed() {
        // 投稿処理中は画面のクローズ操作は行えない
        if (submitting) {
            // While a post is being submitted, both the system back action and the toolbar close
            // icon are ignored.
            return
        }
        closeScreen()
    }

    /**
     * アクティビティ作成.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects the presenter during this call, before init uses it.
        super.onCreate(savedInstanceState)

        //
        // レイアウトとバインドする
        //
        binding = DataBindingUtil.setContentView(this, R.layout.share_one_post)

        // binding must be set before init, which writes to it, and init attaches the presenter
        // before requestUserInfo calls into it.
        init()

        // ユーザー情報の取得
        requestUserInfo()

        initToolbar()

        bindImageSelectButton()

        bindOgpCloseButtons()
        bindSubmitButton()

        bindGameSelectButton()

        // The game caption starts at the all-games state until a game is picked.
        resetGameIcon()
    }

    /**
     * アクティビティ中断・終了時の処理.
     */
    override fun onDestroy() {
        // The presenter is detached here, which pairs with the attach in init.
        super.onDestroy()

        // プレゼンターのデタッチ
        presenter.detach()
    }

    /**
     * アクティビティ復帰時の処理.
     *
     * 画面表示のトラッキングを行う
     */
    override fun onResume() {
        super.onResume()

        // Screen tracking runs on every resume, not only the first.
        presenter.trackScreenView(this)
    }

    /******************************************************************************************
     * Implement for TextWatcher
     */

    /**
     * EditText文字列変化開始時の処理.
     *
     * @param s     文字列
     * @param start 開始位置
     * @param count 変化文字数
     * @param after 変化後文字数
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * EditText文字列変化時の処理.
     *
     * @param s     文字列
     * @param start 開始位置
     * @param before 変化前文字数
     * @param count 変化文字数
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // 投稿処理中は処理を行わない
        if (submitting || s == null) {
            // Edits are ignored while submitting; the field is disabled then anyway.
            return
        }

        // 2000文字制限の残り文字数を表示
        val strLength = s.toString().length
        // The count uses String.length, so it counts UTF-16 units. For example, 2003 units gives
        // -3, which is shown in red; the button is then disabled below because the length is over
        // 2000.
        val restCount = 2000 - strLength
        binding.labelText.text = restCount.toString()

        Logger2.verbose("### textLength:[$restCount] ###")

        // 2000文字を超えると数字カウンターの値を赤くする
        if (restCount < 0) {
            // A negative remainder turns the counter orange-red; zero or more turns it gray.
            binding.labelText.setTextColor(
                ContextCompat.getColor(applicationContext, R.color.sns_module_orangered)
            )

            // 制限範囲内ならグレーにする
        } else {
            binding.labelText.setTextColor(
                ContextCompat.getColor(applicationContext, R.color.sns_module_gray)
            )
        }

        // 1文字もなく画像もない場合は、投稿，リンクチェックを行わない
        if (s.toString().isEmpty() && !presenter.hasImages()) {
            // Empty text with no images, as reported by presenter.hasImages, disables the button
            // and skips the OGP check.
            binding.actionButton.isEnabled = false
            return
        }

        // 2000文字を超えると「投稿」ボタンの無効化
        binding.actionButton.isEnabled = s.toString().length <= 2000
        // Non-empty text, or an empty field when the presenter reports images, enables the button
        // only at 2000 units or fewer. The full text then goes to presenter.checkOgp even when it
        // is over the limit.
        Logger2.verbose("### \u73fe\u5728\u3001\u5165\u529b\u3055\u308c\u3066\u3044\u308b\u6587\u5b57\u5217:[$s] ###")

        // OGPの確認・バックグラウンドでの取得
        presenter.checkOgp(s.toString())
    }

    /**
     * EditText文字列変化終了時の処理.
     *
     * @param s 文字列
     */
    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * 投稿エラーの通知.
     *
     * @param error 投稿時のAPIエラー情報
     * @param body  投稿本文
     * @param search_game_id    選択ゲーム
     */
    fun showSubmitError(
        error: CommonErrorEntity,
        body: String,
        search_game_id: String
    ) {
        // 画面が終了中の場合は処理を行わない
        if (isFinishing) {
            // A finishing activity skips both the unlock and the dialog.
            return
        }

        // 送信中の表示を解除する
        setVisible(binding.progressBar, false)
        // This undoes submitPost's lock. The button is re-enabled without re-checking the text
        // length or image count.
        submitting = false
        binding.searchEdit.isEnabled = true
        binding.actionButton.isEnabled = true

        // 送信処理に失敗した場合は、ユーザーにエラーダイアログを見せる
        showDialog(
            OnePostErrorDialog.newInstance(error, body, search_game_id),
            "OnePostErrorDialog"
        )
    }

    /**
     * ゲーム情報設定.
     *
     * 選択されたゲーム情報を元に画面表示をする.
     *
     * @param game  ゲーム情報
     */
    override fun onGameSelected(game: GameEntity) {
        // 画面が終了中の場合は処理を行わない
        if (isFinishing) {
            // The selection is ignored if it arrives while the activity is finishing.
            return
        }
        Logger2.verbose("### \u30b2\u30fc\u30e0\u6307\u5b9a\u30c0\u30a4\u30a2\u30ed\u30b0\u3067\u6307\u5b9a\u3055\u308c\u305fGame Info:[$game] ###")

        // 選択されたゲームIDを保持する
        gameId = game.id
        // gameId is sent as the post's game id, and selectedGame is passed whole to
        // postInputWithImages.
        selectedGame = game

        // 選択したゲームの短縮名をトラッキング
        presenter.trackGameSearch(game.short_name)

        // ゲームタイトルが空白の場合は「すべてのゲーム」を設定する、ゲームアイコンは「All」用
        if (game.short_name.isEmpty()) {
            // An empty short_name falls back to the same all-games caption and icon as
            // resetGameIcon.
            binding.titleText.setText(R.string.one_post_submit_header_game_select_all_caption)
            binding.menuIcon5.setImageResource(R.drawable.ic_all)

            // ゲームタイトルとアイコンを表示
        } else {
            binding.titleText.text = game.short_name
            // The icon is loaded with the same DATA disk cache strategy as the other images.
            binding.menuIcon5.loadImageCached(game.icon_url, DiskCacheStrategy.DATA)
        }
    }

    /**
     * 投稿の完了.
     *
     * 投稿がAPI的に完了したことをユーザーに知らせるためにトーストを表示させる
     */
    fun showSubmitSuccess() {
        // submitting is never cleared on success, so the form stays locked until the screen
        // closes.
        Toast.makeText(
            applicationContext,
            R.string.one_post_submit_toast_submit_success,
            Toast.LENGTH_SHORT
        ).show()

        // 投稿が終わったら画面を閉じる
        closeScreen()
    }
}
