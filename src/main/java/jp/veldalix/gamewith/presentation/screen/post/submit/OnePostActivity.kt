/*
 * Runs the screen for writing one post. The screen has a text body with a 2000-character counter,
 * up to four attached images, link-preview panels and a game picker, and it keeps the draft in
 * sync through the injected presenter. onCreate calls init first, which attaches the presenter,
 * reads the OnePostEvent extra and binds the stored draft, and then the setup helpers wire the
 * listeners from the fields that init filled. Text edits, image changes and game choices each call
 * presenter.saveDraft with the current body, gameId and imagePathList. The submitting flag is set
 * by submitPost and cleared by showSubmitError, and most listeners do nothing while it is true.
 */
package jp.veldalix.gamewith.presentation.screen.post.submit

import app.presentation.checkPermissions
import app.presentation.showDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.OnePostBottomSheetBinding
import app.image.loadImageCached
import app.image.loadImageSizedDirect
import app.image.loadImageWithPlaceholder
import app.image.setImageResourceSafely
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostTmpEntity
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ImageZoomEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleCmnEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleImageEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp.AttachmentOgpEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileResultEntity
import jp.veldalix.gamewith.presentation.screen.images.select.MultipleImagesActivity
import jp.veldalix.gamewith.presentation.screen.images.zoom.ImageZoomActivity
import jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOnePostBottomSheet
import jp.veldalix.gamewith.presentation.view.dialog.CmnErrorDialog
import app.onepost.OnePostPresenter
import ui.ViewUtils
import app.util.getScreenSize

@AndroidEntryPoint
class OnePostActivity : HiltOnePostActivity(), TextWatcher, CustomOnePostBottomSheet.BtClickListener,
    OnePostGameSelectDialog.SelectGameListener, OnePostErrorDialog.OnePostErrorListener,
    CmnErrorDialog.ErrorListener {

    /* ===== DI ===== */
    @Inject
    lateinit var presenter: OnePostPresenter

    /* ===== Companion ===== */
    companion object

    /* ===== View & State ===== */
    private lateinit var binding: OnePostBottomSheetBinding
    /**
     * "0" or empty means no fixed game: setupGameSelector enables the picker only then, and
     * showGameSelectDialog swaps in the presenter's post-event game id.
     */
    private var gameId = "0"
    /**
     * Empty when the intent names no game; it picks the hint text and the branch taken in
     * initGameInfo, and limits when onGameSelected updates selectedGame.
     */
    private var gameShortName = ""
    private var gameIconUrl = ""
    /**
     * Only MAIN turns on auto-save from typing or touch, hides frameOne/frameTwo and allows the
     * game selector.
     */
    private var classType = Const.ClassType.MAIN
    /**
     * Both pickers replace this list as a whole; only indexes 0 to 3 get a preview slot in
     * updateImagePreviews.
     */
    private var imagePathList = ArrayList<String>()
    /**
     * Edge length in pixels of each square thumbnail; it stays 0 until init computes it.
     */
    private var imageSize = 0
    /**
     * Image URL of the link preview now shown, so showOgpPreview skips reloading the same image;
     * it is cleared when a preview is closed or the images change.
     */
    private var ogpUrl = ""
    /**
     * Filled in init; its imageList is applied later in setUserInfo.
     */
    private var draftEntity = OnePostTmpEntity()
    /**
     * True from submitPost until showSubmitError; the back key, pickers, preview buttons and
     * touches on the text check it.
     */
    private var submitting = false
    /**
     * The game sent with the post through presenter.postInput.
     */
    private var selectedGame = GameEntity()

    /* ===== Activity Result Launchers ===== */
    // 旧方式 (Android 12以前) 用
    private val legacyImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Runs only on RESULT_OK, so a cancelled gallery keeps the current selection.
            Logger2.verbose("### ギャラリーからの戻り ###")
            result.data?.let {
                // A missing extra gives an empty list, which still replaces the selection and
                // hides all previews.
                val path = it.getStringArrayListExtra("SELECT_IMAGES_PATH_KEY") ?: arrayListOf()
                imagePathList = path
                Logger2.verbose("### ギャラリーで選択された画像パス:[${path}] ###")
                updateImagePreviews()
            }
        }
    }

    // 新方式 (Android 13以降) 用
    private val visualMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(4)
    ) { uris ->
        if (uris.isNotEmpty()) {
            // The picker allows at most 4 items, and an empty result (cancel) leaves the list
            // unchanged. URIs are stored as strings, so the list holds the same kind of value as
            // the legacy paths.
            imagePathList = ArrayList(uris.map { it.toString() })
            updateImagePreviews()
        }
    }

    /* ===== Lifecycle ===== */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before init, because init and every setup helper read it.
        binding = DataBindingUtil.setContentView(this, R.layout.one_post)

        // Initialize everything
        init()
        // init runs first because it sets gameId, gameShortName and classType, which
        // setupGameSelector and initGameInfo read. The draft images are applied later, in
        // setUserInfo.
        loadDraft()
        setupToolbar()
        setupImagePicker()
        setupOgpButtons()
        setupSubmitButton()
        setupGameSelector()
        initGameInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with presenter.attach in init.
        presenter.detach()
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not only the first.
        presenter.trackScreenView(this)
    }

    /* ===== TextWatcher ===== */
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // While a post is being sent, text changes do not update the counter or the draft.
        if (submitting || s == null) return

        // For MAIN, typing turns auto-save on and hides both hint frames.
        if (classType == Const.ClassType.MAIN) {
            presenter.setAutoSaveEnabled(true)
            ViewUtils.setVisible(binding.frameOne, false)
            ViewUtils.setVisible(binding.frameTwo, false)
        }

        // The counter shows the characters left. For example, 2005 characters give "-5" and the
        // label turns orange, while 1990 give "10" in grey.
        binding.labelText.text = 2000.minus(s.toString().length).toString()
        // The value is read back from the label just written, so it equals 2000 minus the length.
        val currentLength: Int = Integer.parseInt(binding.labelText.text.toString())
        Logger2.verbose("### textLength:[${currentLength}] ###")
        if (currentLength < 0) {
            binding.labelText.setTextColor(ContextCompat.getColor(applicationContext, R.color.DarkSoftOrange))
        } else {
            binding.labelText.setTextColor(ContextCompat.getColor(applicationContext, R.color.LightGrays))
        }

        // When the text is emptied, the hint comes back (with the game name when there is one) and
        // an empty body is saved.
        if (s.toString().isEmpty()) {
            if (gameShortName.isEmpty())
                binding.editText.hint = getString(R.string.home_post_edit)
            else
                binding.editText.hint = getString(R.string.one_post_unspecific_game_edit, gameShortName)

            presenter.saveDraft(body = "", search_game_id = gameId, imageList = imagePathList)

            // With no text and no images there is nothing to post, so the button is disabled and
            // the OGP check is skipped.
            if (!presenter.hasImages()) {
                binding.submitButton.isEnabled = false
                return
            }
        }

        // 2000 characters keep the button enabled, 2001 disable it.
        binding.submitButton.isEnabled = s.toString().length <= 2000
        Logger2.verbose("### 現在、入力されている文字列:[$s] ###")
        presenter.saveDraft(body = s.toString(), search_game_id = gameId, imageList = imagePathList)
        // Every change that gets here saves the draft and asks the presenter to look for a link in
        // the text.
        presenter.checkOgp(text = s.toString())
    }

    /* ===== Listener Callbacks ===== */
    override fun onBackPressed() {
        // The back key is ignored while a post is being sent.
        if (submitting) return

        // Three cases: an open sheet is collapsed; an empty post clears the draft and closes;
        // otherwise the keyboard is hidden and the sheet opens to ask whether to keep or delete
        // the draft.
        if (binding.bottomSheet.bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            binding.bottomSheet.bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED
        } else if (binding.editText.text.toString().isEmpty() && !presenter.hasImages()) {
            // 入力がない場合は、そのままクローズ
            presenter.clearDraft()
            finishWithResult()
        } else {
            Logger2.verbose("### 編集中の投稿情報があるので確認 ###")
            hideKeyboard()
            binding.bottomSheet.bottomSheetState = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSelectionCancelled() {
        Logger2.verbose("### ゲーム選択ダイアログが閉じた ###")
        // Also runs after a game is chosen. frameOne shows again only for MAIN when the presenter
        // reports the post as not postable.
        if (!presenter.isPostable() && classType == Const.ClassType.MAIN) {
            ViewUtils.setVisible(binding.frameOne, true)
        }
    }

    override fun onSecondaryAction() {
        Logger2.verbose("### 編集途中の投稿情報を下書きとして保存する ###")
        // Keeps the current text, game and images as a draft, then closes with RESULT_OK.
        presenter.saveDraft(body = binding.editText.text.toString(), search_game_id = gameId, imageList = imagePathList)
        finishWithResult()
    }

    override fun onPrimaryAction() {
        Logger2.verbose("### 編集途中の投稿情報を削除する ###")
        // Deletes the draft before closing, so nothing is restored next time.
        presenter.clearDraft()
        finishWithResult()
    }

    override fun onErrorDismissed() = Unit

    override fun onRetryRequested(requestId: Int) {
        // Only a request id equal to R.string.js_retry reloads the profile; any other id is
        // ignored.
        if (requestId == R.string.js_retry) loadDraft()
    }

    override fun onRetry(body: String, searchGameId: String) {
        // Resends with the body and game id that showSubmitError passed to the error dialog, not
        // the current contents of the field.
        submitPost(body, searchGameId)
    }

    override fun onGameSelected(game: GameEntity) {
        // A result that arrives while the activity is finishing is dropped.
        if (isFinishing) return

        Logger2.verbose("### ゲーム指定ダイアログで指定されたGame Info:[$game] ###")
        gameId = game.id
        presenter.setAutoSaveEnabled(true)
        presenter.trackGameSearch(gameName = game.short_name)
        // ダイアログクローズ
        onSelectionCancelled()

        // selectedGame changes only when the intent named no game; otherwise it keeps the game
        // built in initGameInfo.
        if (gameShortName.isEmpty()) selectedGame = game

        val isGameInfoEmpty = game.short_name.isEmpty()
        // A game with an empty short name shows the account_background title and the default icon.
        if (isGameInfoEmpty) {
            binding.titleText.setText(R.string.account_background)
            binding.iconFifth.setImageResource(R.drawable.ic_game_background)
        } else {
            binding.titleText.text = game.short_name
            binding.iconFifth.loadImageCached(game.icon_url, DiskCacheStrategy.DATA)
        }

        // The new gameId is saved to the draft at once.
        presenter.saveDraft(body = binding.editText.text.toString(), search_game_id = gameId, imageList = imagePathList)
    }

    /* ===== Presenter Callbacks ===== */
    fun setOgpFramesVisible(visible: Boolean) {
        ViewUtils.setVisible(binding.panelSixth, visible)
        ViewUtils.setVisible(binding.panelSeventh, visible)
    }

    fun showSubmitError(error: CommonErrorEntity, body: String, search_game_id: String) {
        if (isFinishing) return

        ViewUtils.setVisible(binding.progressBar, false)
        submitting = false
        binding.editText.isEnabled = true
        binding.submitButton.isEnabled = true

        showDialog(OnePostErrorDialog.newInstance(error, body, search_game_id), "OnePostErrorDialog")
    }

    fun showCmnError(error: CommonErrorEntity, requestId: Int) {
        if (isFinishing) return

        showDialog(
            CmnErrorDialog.newInstance(
                error = error,
                title = requestId,
                negative = -1,
                positive = R.string.js_retry
            ),
            "CmnErrorDialog"
        )
    }

    fun showOgpPreview(entity: AttachmentOgpEntity) {
        // Both panels are hidden first, so only one is ever shown: panelSixth (text only) when the
        // preview has no image, panelSeventh when it has one.
        setOgpFramesVisible(false)

        if (entity.og_image_url.isEmpty()) {
            ViewUtils.setVisible(binding.panelSixth, true)
            binding.textOne.text = entity.og_title
            binding.textPrimary.text = entity.og_description
            binding.textThree.text = entity.url
            return
        }

        ViewUtils.setVisible(binding.panelSeventh, true)
        // The image loads only when its URL differs from the last one, without a disk cache; the
        // title, description and URL are always refreshed.
        if (ogpUrl != entity.og_image_url) {
            ogpUrl = entity.og_image_url
            binding.iconSeventeenth.loadImageCached(entity.og_image_url, DiskCacheStrategy.NONE)
        }
        binding.iconSixteenth.setImageResourceSafely(R.drawable.pop_close)
        binding.textTwo.text = entity.og_title
        binding.textSecondary.text = entity.og_description
        binding.textFour.text = entity.url
    }

    fun showTemporaryOgp(visible: Boolean, url: String) {
        // panelEighth shows the raw URL while the preview is not yet shown.
        ViewUtils.setVisible(binding.panelEighth, visible)
        binding.textFive.text = url
    }

    fun setUserInfo(entity: UserProfileResultEntity) {
        Logger2.verbose("### setUserInfo call:[${entity}] ###")
        binding.titleView.text = entity.profile.basic.name
        binding.iconRight.loadImageWithPlaceholder(
            entity.profile.basic.image.thumbnail_url,
            R.drawable.anonymous,
            DiskCacheStrategy.DATA
        )

        // Keeps the soft keyboard open once the profile is shown.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        // 下書き保存があるなら画像読み込み
        if (draftEntity.imageList.isNotEmpty()) {
            imagePathList = draftEntity.imageList
            updateImagePreviews()
        }
    }

    fun finishWithResult(resultCode: Int = RESULT_OK) {
        // The result code defaults to RESULT_OK.
        setResult(resultCode)
        finish()
    }

    /* ===== Private Helpers ===== */
    private fun init() {
        // Attached before anything else, so the presenter calls below, and the callbacks they
        // cause, reach this activity.
        presenter.attach(view = this)

        // Without an intent, the game fields and classType keep their defaults and the draft is
        // not bound.
        if (intent == null) return

        // Thumbnail size: screen width minus both dimensions, divided by 4
        val windowMargin = resources.getDimensionPixelSize(R.dimen.margin)
        val imagePadding = resources.getDimensionPixelSize(R.dimen.image_margin)
        // For example, if getScreenSize()[0] is 1080, margin is 32 and image_margin is 8, then
        // (1080 - 32 - 8) / 4 = 260 px per thumbnail.
        imageSize = getScreenSize()[0].minus(windowMargin).minus(imagePadding).div(4)

        // Get game information
        val userGameId = intent.getSerializableExtra("PostInitInfo") as OnePostEvent
        Logger2.verbose("### 投稿入力の基本情報:[$userGameId] ###")
        gameId = userGameId.game.id
        gameShortName = userGameId.game.short_name
        gameIconUrl = userGameId.game.icon_url

        classType = userGameId.classType

        draftEntity = presenter.loadTmpEntity()

        // frameTwo is shown only when no post is in progress and the class type is MAIN.
        val sent = presenter.isPostInProgress()
        // SentでなくClassTypeがMainの場合に表示
        if (!sent && classType == Const.ClassType.MAIN) {
            ViewUtils.setVisible(binding.frameTwo, true)
        }

        // The counter and the disabled button are set before bindDraft, which may change them
        // through the text watcher.
        binding.labelText.text = "2000"
        binding.submitButton.isEnabled = false

        // bindDraft adds the watcher before setText, so restoring a draft body runs onTextChanged
        // and updates the counter, the button and the saved draft.
        bindDraft(draftEntity)

        binding.bottomSheet.setListener(this)

        binding.scrollView.isVerticalScrollBarEnabled = false
        binding.editText.requestFocus()
    }

    private fun loadDraft() {
        // Only asks the presenter for the user profile; the draft entity itself was already loaded
        // in init.
        presenter.loadUserProfile()
    }

    private fun setupToolbar() {
        binding.headerBinding.titleText.setText(R.string.post_trade)
        binding.headerBinding.backButton.setImageResource(R.drawable.b10_icon_08_close)
        binding.headerBinding.backButton.setOnClickListener {
            // The close icon follows the same three-way logic as the system back key.
            onBackPressed()
        }
    }

    private fun setupImagePicker() {
        binding.iconSearch.setOnClickListener {
            if (isFinishing || submitting) return@setOnClickListener

            // On API 33 and above, the system photo picker is used with no permission check. Below
            // that, checkPermissions must pass before the in-app gallery opens with a limit of 4.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 以上：新しい Photo Picker（権限不要）
                visualMediaLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            } else {
                // Android 12 以下：従来通りパーミッション → 自作ギャラリー
                if (!checkPermissions()) return@setOnClickListener
                val intent = Intent(applicationContext, MultipleImagesActivity::class.java).apply {
                    putExtra("IMAGE_SELECT_MAX_NUM", 4)
                }
                legacyImageLauncher.launch(intent)
            }
        }
    }

    private fun setupOgpButtons() {
        // Each close icon hides its own panel, cancels the pending fetch and clears ogpUrl, so a
        // later preview of the same link reloads its image.
        binding.iconEighteenth.setOnClickListener {
            if (isFinishing || submitting) return@setOnClickListener
            ViewUtils.setVisible(binding.panelEighth, false)
            presenter.cancelOgpFetch()
            ogpUrl = ""
        }

        binding.iconFourteenth.setOnClickListener {
            if (isFinishing || submitting) return@setOnClickListener
            ViewUtils.setVisible(binding.panelSixth, false)
            presenter.cancelOgpFetch()
            ogpUrl = ""
        }

        binding.iconFifteenth.setOnClickListener {
            if (isFinishing || submitting) return@setOnClickListener
            ViewUtils.setVisible(binding.panelSeventh, false)
            // The loaded image is also dropped from the image panel.
            binding.iconSeventeenth.setImageDrawable(null)
            presenter.cancelOgpFetch()
            ogpUrl = ""
        }
    }

    private fun setupSubmitButton() {
        // Sends the text and the gameId field as they are at the moment of the click.
        binding.submitButton.setOnClickListener { submitPost(binding.editText.text.toString(), gameId) }
    }

    private fun setupGameSelector() {
        // The game selector works only for MAIN with an empty or "0" gameId. Otherwise its icon is hidden
        // and no click listeners are set.
        if (classType != Const.ClassType.MAIN || (gameId.isNotEmpty() && gameId != "0")) {
            ViewUtils.setVisible(binding.iconTop, false)
        } else {
            // frameContainer and panelFirst both hide frameTwo and open the same dialog.
            binding.frameContainer.setOnClickListener {
                if (submitting) return@setOnClickListener

                ViewUtils.setVisible(binding.frameTwo, false)
                showGameSelectDialog()
            }

            binding.panelFirst.setOnClickListener {
                if (submitting) return@setOnClickListener

                ViewUtils.setVisible(binding.frameTwo, false)
                showGameSelectDialog()
            }
        }
    }

    private fun initGameInfo() {
        // With no game from the intent, the game is taken from the presenter's post event, and it
        // is shown only when it is still among getGameProfiles.
        if (gameShortName.isEmpty()) {
            binding.titleText.setText(R.string.account_background)
            binding.iconFifth.setImageResource(R.drawable.ic_game_background)

            val userEvent = presenter.getPostEvent()
            selectedGame = userEvent.game
            gameId = userEvent.game.id

            // Names that are empty or equal to the account_background string skip the check, so
            // the default title and icon stay.
            if (userEvent.game.short_name.isNotEmpty() &&
                userEvent.game.short_name != getString(R.string.account_background)
            ) {
                var invalidGame = true
                presenter.getGameProfiles().forEach {
                    if (it.game.id == userEvent.game.id) {
                        Logger2.verbose("### 前回指定されたGame情報があるのでそれを設定 ###")
                        invalidGame = false
                        binding.titleText.text = userEvent.game.short_name
                        binding.iconFifth.loadImageCached(userEvent.game.icon_url, DiskCacheStrategy.DATA)
                    }
                }

                // For example, an event game id of "12" that no profile matches discards the draft
                // and resets selectedGame to an empty GameEntity.
                if (invalidGame) {
                    // 登録ゲーム一覧に存在しないなら下書きを消す.
                    presenter.discardDraft()
                    selectedGame = GameEntity()
                }
            }
        } else {
            // A game from the intent is used as it is, without checking it against the profiles.
            selectedGame = GameEntity(id = gameId, short_name = gameShortName, icon_url = gameIconUrl)
            binding.titleText.text = gameShortName
            binding.iconFifth.loadImageCached(gameIconUrl, DiskCacheStrategy.DATA)
        }
    }

    private fun bindDraft(entity: OnePostTmpEntity) {
        binding.editText.addTextChangedListener(this)

        if (entity.body.isEmpty()) {
            if (gameShortName.isEmpty())
                binding.editText.hint = getString(R.string.home_post_edit)
            else
                binding.editText.hint = getString(R.string.one_post_unspecific_game_edit, gameShortName)
        } else {
            binding.editText.setText(entity.body, TextView.BufferType.NORMAL)
        }

        // Returning true while submitting consumes touches, so the field cannot be edited.
        // Otherwise, lifting a finger in MAIN enables auto-save and hides frameOne, and false lets
        // the field handle the touch.
        binding.editText.setOnTouchListener { _, event ->
            if (submitting) {
                true
            } else {
                if (event?.action == MotionEvent.ACTION_UP && classType == Const.ClassType.MAIN) {
                    presenter.setAutoSaveEnabled(true)
                    ViewUtils.setVisible(binding.frameOne, false)
                }
                false
            }
        }
    }

    private fun submitPost(body: String, gameId: String) {
        // The UI is locked before the request; only showSubmitError unlocks it.
        ViewUtils.setVisible(binding.progressBar, true)
        submitting = true
        binding.editText.isEnabled = false
        binding.submitButton.isEnabled = false

        presenter.postInput(body = body, search_game_id = gameId, game = selectedGame)
    }

    private fun buildImageEntities(): ArrayList<MultipleImageEntity> {
        val entities = ArrayList<MultipleImageEntity>()
        // Builds the list for the zoom screen in the same order as imagePathList, so a slot's
        // position lines up.
        imagePathList.forEach {
            // Each path is passed as the thumbnail and as the image, which the zoom screen shows.
            entities.add(MultipleImageEntity(thumbnail = MultipleCmnEntity(url = it), image = MultipleCmnEntity(url = it)))
        }
        return entities
    }

    private fun updateImagePreviews() {
        if (isFinishing) return
        // Changing the images resets the remembered preview image, and the panels below hide any
        // link preview.
        ogpUrl = ""
        // Enabled when the text is at most 2000 characters and there is text or at least one
        // image. For example, empty text with one image enables the button.
        binding.submitButton.isEnabled = binding.editText.text.toString().length <= 2000 &&
            (binding.editText.text.toString().isNotEmpty() || imagePathList.isNotEmpty())

        // 初期化
        ViewUtils.setVisible(binding.panelEighth, false)
        ViewUtils.setVisible(binding.panelSixth, false)
        ViewUtils.setVisible(binding.panelSeventh, false)

        fun setImage(index: Int, imageView: AppCompatImageView, container: RelativeLayout, frame: View,
                     removeIcon: View, panel: RelativeLayout) {
            // A slot shows only when the list has more than index entries; with 2 images, slots 0
            // and 1 show and slots 2 and 3 hide.
            ViewUtils.setVisible(panel, imagePathList.size > index)
            if (imagePathList.size > index) {
                container.layoutParams.width = imageSize
                container.layoutParams.height = imageSize
                imageView.layoutParams.width = imageSize
                imageView.layoutParams.height = imageSize
                frame.layoutParams.width = imageSize
                frame.layoutParams.height = imageSize
                imageView.loadImageSizedDirect(imagePathList[index], imageSize, imageSize, DiskCacheStrategy.DATA)
                // The tags hold the path, so the zoom position and the removal are found by value.
                // Removal deletes the first equal entry, and later slots are not moved.
                container.tag = imagePathList[index]

                imageView.setOnClickListener {
                    if (isFinishing || submitting) return@setOnClickListener
                    val images = buildImageEntities()
                    // indexOf on the current list finds the position even after earlier images
                    // were removed.
                    val position = imagePathList.indexOf(container.tag.toString())
                    val params = ImageZoomEvent(images, position, Const.ClassType.ONE_POST)
                    val intent = Intent(this, ImageZoomActivity::class.java)
                    intent.putExtra("ImagesEvent", params)
                    startActivity(intent)
                }

                removeIcon.tag = imagePathList[index]
                removeIcon.setOnClickListener {
                    if (isFinishing || submitting) return@setOnClickListener
                    ViewUtils.setVisible(panel, false)
                    imageView.setImageDrawable(null)
                    imagePathList.remove(removeIcon.tag.toString())
                    presenter.removeImage(removeIcon.tag.toString())
                    // Re-checked after removal: enabled while there is text or any image left.
                    binding.submitButton.isEnabled = binding.editText.text.toString().isNotEmpty() || (imagePathList.size > 0)
                }
            }
        }

        // Each call passes the same view as container and panel, so a slot's whole panel is sized
        // and hidden as one.
        setImage(0, binding.iconSixth, binding.panelSecond, binding.iconFirst, binding.iconSeventh, binding.panelSecond)
        setImage(1, binding.iconEighth, binding.panelThird, binding.iconSecond, binding.iconNinth, binding.panelThird)
        setImage(2, binding.iconTenth, binding.panelFourth, binding.iconThird, binding.iconEleventh, binding.panelFourth)
        setImage(3, binding.iconTwelfth, binding.panelFifth, binding.iconFourth, binding.iconThirteenth, binding.panelFifth)

        // Every refresh saves the draft with the current image list.
        presenter.saveDraft(body = binding.editText.text.toString(), search_game_id = gameId, imageList = imagePathList)
    }

    private fun showGameSelectDialog() {
        if (isFinishing) return

        var dialogGameId = gameId
        // With no game from the intent and the default id, the dialog starts from the presenter's
        // post-event game.
        if (gameShortName.isEmpty() && gameId == "0") {
            dialogGameId = presenter.getPostEvent().game.id
        }

        showDialog(
            OnePostGameSelectDialog.newInstance(dialogGameId, presenter.getGameProfiles()),
            "OnePostGameSelectDialog"
        )
    }

    private fun hideKeyboard() {
        // Acts only when some view has focus, because its window token is needed to hide the
        // keyboard.
        if (currentFocus != null) {
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

}
