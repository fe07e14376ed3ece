/*
 * Shows one post with its comment list and a reply box, and lets the user post a comment with an
 * optional attached image. onCreate binds the layout, init reads intent extras to choose one of
 * three sources (push, notification list, or a feed and reply target passed directly), and
 * reloadComments asks the presenter to load that source. The public show, update and handle
 * methods then rebuild or patch the list, dialogs and input state, while sendComment hands text to
 * the presenter and onCommentPosted or showPostError finish the round trip. The fields feed,
 * comment and the keyboard and scroll flags are shared across these steps, so their order matters.
 */
package jp.veldalix.gamewith.presentation.screen.post.detail

import app.presentation.showMessage
import app.presentation.showMessageText
import app.presentation.checkPermissions
import app.presentation.showDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.KeyboardAttachSheetBinding
import app.image.loadImageDefault
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.ListCommentResultEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.FeedAndCommentsResultEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushEntity
import jp.veldalix.gamewith.presentation.screen.FeedOperationPresenter
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.view.CustomLinearLayoutManager
import jp.veldalix.gamewith.presentation.view.FeedRecyclerDelegate
import jp.veldalix.gamewith.presentation.view.SoftKeyboardAttachLayout
import jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOptionBottomSheet
import jp.veldalix.gamewith.presentation.view.dialog.CmnErrorDialog
import jp.veldalix.gamewith.presentation.view.dialog.FollowConfirmDialog
import jp.veldalix.gamewith.presentation.view.dialog.OptionEventDialog
import ui.ViewUtils

/**
 * Acts as its own listener for text edits, the option bottom sheet, soft keyboard visibility and
 * several dialogs, so callbacks from those views and dialogs arrive as the override methods below.
 */
@AndroidEntryPoint
class PostDetailActivity :
    HiltPostDetailActivity(),
    TextWatcher,
    CustomOptionBottomSheet.ActionListener,
    SoftKeyboardAttachLayout.OnSoftKeyboardShownListener,
    OptionEventDialog.SelectOptionListener,
    FollowConfirmDialog.FollowListener,
    PostDetailErrorDialog.PostDetailErrorListener,
    CmnErrorDialog.ErrorListener {

    /**
     * Attached in init before any other presenter call and detached in onDestroy.
     */
    @Inject
    lateinit var presenter: PostDetailPresenter

    @Inject
    lateinit var operationPresenter: FeedOperationPresenter

    @Inject
    lateinit var delegatePresenter: FeedRecyclerDelegatePresenter

    @Inject
    lateinit var screenRouter: ScreenRouter

    /**
     * Stays null until showFeedAndComments or showComments builds a PostDetailDelegate; every
     * later use goes through ?., so list updates that arrive before a load are dropped.
     */
    private var adapter: PostDetailDelegate? = null

    // 通知一覧からの場合
    private var notificationsListCall = false

    // 通知の情報
    private lateinit var notificationsEntity: PushEntity

    // プッシュからの場合
    private var pushCall = false

    // プッシュの情報
    private lateinit var pushEntity: PushEntity

    // 表示する投稿と返信対象のコメント
    private var feed: FeedEntity = FeedEntity()
    /**
     * Reply target taken from the intent in direct mode; an empty id means no target, and
     * showComments then only opens the keyboard.
     */
    private var comment: CommentEntity = CommentEntity()

    /**
     * Request to open the keyboard once loading ends; toggleKeyboard clears it, so only a
     * showComments call made before the first toggle acts on it.
     */
    private var keyboardVisible = false
    /**
     * Passed on to PostDetailDelegate.bindFeed as its last argument.
     */
    private var allDisplay = false
    /**
     * When true, showComments scrolls to the last item, just as isFix does.
     */
    private var recent = false
    /**
     * Set in onCommentPosted when the keyboard is up, and consumed by onKeyboardVisibilityChanged
     * once the keyboard hides, so the scroll to the new comment waits for the resize.
     */
    private var scrollPending = false
    /**
     * Mirrors the latest value reported by SoftKeyboardAttachLayout.
     */
    private var keyboardShown = false
    /**
     * Keeps the over-length warning to one showing per crossing above 2000 characters.
     */
    private var lengthExceeded = false

    /**
     * Built in init ahead of the intent check, so both show methods can use it even when there was
     * no intent.
     */
    private lateinit var customLayoutManager: CustomLinearLayoutManager

    private lateinit var binding: KeyboardAttachSheetBinding

    /**
     * Used only below API 33; a cancelled pick gives no data, and the let then skips setPostImage.
     */
    private val documentPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            Logger2.verbose("### ギャラリーからの戻り ###")
            result.data?.data?.let { uri ->
                setPostImage(uri)
            }
        }

    // 写真選択APIのランチャー
    private val photoPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri ->
            uri?.let { setPostImage(it) }
        }

    /**
     * On API 33 (TIRAMISU) and newer the system photo picker limited to images is used; older
     * devices open ACTION_OPEN_DOCUMENT only when checkPermissions returns true, otherwise the tap
     * does nothing.
     */
    private fun setupImagePicker() {
        binding.sendIcon.setOnClickListener {
            if (isFinishing) return@setOnClickListener
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                photoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                )
            } else if (checkPermissions()) {
                val intent =
                    Intent().apply {
                        // CATEGORY_OPENABLE limits results to documents that the content resolver
                        // can open as a stream.
                        addCategory(Intent.CATEGORY_OPENABLE)
                        action = Intent.ACTION_OPEN_DOCUMENT
                        type = "image/*"
                    }
                documentPickerLauncher.launch(intent)
            }
        }
    }

    // 画像選択
    private fun setPostImage(imageUri: Uri) {
        // Storing the path in the presenter is what later lets afterTextChanged enable sending
        // with empty text through hasPath.
        presenter.setPath(imageUri.toString())
        showGalleryImage(imageUri.toString())
    }

    private fun showGalleryImage(imagePath: String) {
        if (isFinishing) return

        Logger2.verbose("### setGalleryImage imagePath:[$imagePath] ###")

        // An empty path leaves the attachment area as it was.
        if (imagePath.isEmpty()) return
        ViewUtils.setVisible(binding.attachmentContainer, true)
        ViewUtils.setVisible(binding.divider, true)
        // stickerIcon shows the preview and emojiIcon works as its remove button; clearPostImage
        // hides all four views again.
        binding.stickerIcon.loadImageDefault(imagePath)
        ViewUtils.setVisible(binding.emojiIcon, true)
        // コメントを直接入れないでコメントボタンを利用できるようにする
        binding.sendButton.isEnabled = true

        // The click listener is set again on each call, so each new image keeps the same remove
        // action.
        binding.emojiIcon.setOnClickListener {
            clearPostImage()
        }
    }

    // ツールバー
    private fun setupToolbar() {
        binding.replyHeader.titleText.setText(R.string.move_to_reply)
        binding.replyHeader.backIcon.setImageResource(R.drawable.ic_back)
        binding.replyHeader.backIcon.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Shows the keyboard with SHOW_IMPLICIT or hides it by the input's window token; isComment is
     * true only from onCommentPosted, where hiding is followed by the comment_ok message placed
     * above the keyboard area.
     */
    private fun toggleKeyboard(
        visible: Boolean,
        isComment: Boolean,
    ) {
        if (isFinishing) return
        // Cleared on every call, which keeps a later showComments from reopening the keyboard.
        keyboardVisible = false
        val inputManager =
            applicationContext.getSystemService(
                Context.INPUT_METHOD_SERVICE,
            ) as InputMethodManager
        if (visible) {
            inputManager.showSoftInput(
                binding.messageInput,
                InputMethodManager.SHOW_IMPLICIT,
            )
        } else {
            inputManager.hideSoftInputFromWindow(
                binding.messageInput.windowToken,
                0,
            )
            if (isComment) {
                // フィードバックメッセージを表示する
                showMessage(
                    R.string.comment_ok,
                    resources.getDimensionPixelOffset(R.dimen.t_bottom_keyboard),
                )
            }
        }
    }

    // リトライボタン
    private fun setupErrorRetry() {
        // Hides the error panel first, then reloads through the same three-way source choice used
        // at start.
        binding.readErrorLayout.readMoreButton.setOnClickListener {
            ViewUtils.setVisible(
                binding.readErrorLayout.readErrorParentsLayout,
                false,
            )
            reloadComments()
        }
    }

    private fun setupSendButton() {
        binding.sendButton.setOnClickListener {
            if (isFinishing) return@setOnClickListener

            // Reads from feed, which in push or notification mode is only the default FeedEntity
            // until showFeedAndComments replaces it.
            val feedKey = feed.post.feed_key
            val postId = feed.post.id
            val userId = feed.post.user.id
            sendComment(
                feedKey,
                postId,
                userId,
                binding.messageInput.text.toString(),
            )
        }
    }

    /**
     * Order matters: the presenter is attached first and the layout manager built before the early
     * return, so a null intent still leaves them usable with every flag at its default.
     */
    private fun init() {
        presenter.attachView(this)

        // 表示のカスタマイズ
        customLayoutManager =
            CustomLinearLayoutManager(applicationContext)

        if (intent == null) return

        // メッセージ入力部分
        binding.keyboardAttachLayout.setListener(this)

        // Push takes precedence over the notification list; when neither flag is set, the feed and
        // reply-target extras must be present, because the casts to non-null types throw on a
        // missing extra.
        pushCall = intent.getBooleanExtra("PushCall", false)
        notificationsListCall = intent.getBooleanExtra("NotificationsListCall", false)

        if (pushCall) {
            pushEntity =
                intent.getSerializableExtra("PushEntity") as PushEntity
            Logger2.verbose("### Pushの基本情報 pushEntity:[$pushEntity] ###")
        } else {
            if (notificationsListCall) {
                notificationsEntity =
                    intent.getSerializableExtra("NotificationsEntity") as PushEntity
                Logger2.verbose("### Notificationsの基本情報 notificationsEntity:[$notificationsEntity] ###")
            } else {
                feed = intent.getSerializableExtra("PostDetailFeedInfo") as FeedEntity
                comment =
                    intent.getSerializableExtra("PostDetailCommentInfo") as CommentEntity
                Logger2.verbose("### 投稿詳細の基本情報 Feed Post Id:[${feed.post.id}] ###")
                Logger2.verbose("### 投稿詳細の基本情報 Feed Post Detail:[${feed.post.content.body}] ###")
            }
        }
        // Read in every mode, after the source-specific extras.
        keyboardVisible =
            intent.getBooleanExtra("KeyboardVisible", false)
        allDisplay =
            intent.getBooleanExtra("AllDisplay", false)
        recent = intent.getBooleanExtra("isRecent", false)

        Logger2.verbose("### isAllDisplay:[$allDisplay] ###")

        // 取得するまでスケルトンとプログレスを表示しておく
        ViewUtils.setVisible(binding.overlayFrame, true)
        ViewUtils.setVisible(binding.toolbarContainer, true)

        // The activity is its own TextWatcher, so afterTextChanged decides the send button state
        // from here on.
        binding.messageInput.addTextChangedListener(this)
        if (keyboardVisible) {
            binding.messageInput.requestFocus()
        }
    }

    // コメントを送信する
    private fun sendComment(
        feedKey: String,
        postId: String,
        userId: String,
        comment: String,
    ) {
        if (isFinishing) return

        // Disabled while the post is in flight; showPostError turns it back on, and after success
        // the cleared text sets it through afterTextChanged.
        binding.sendButton.isEnabled = false
        presenter.postComment(
            feedKey,
            postId,
            userId,
            comment,
        )
    }

    /**
     * Chooses report_ok for reports and delete_ok otherwise, shown with the same keyboard offset
     * as the comment message.
     */
    private fun showFeedbackMessage(isReport: Boolean) {
        val message = if (isReport) R.string.report_ok else R.string.delete_ok
        showMessage(message, resources.getDimensionPixelOffset(R.dimen.t_bottom_keyboard))
    }

    /**
     * Uses the same precedence as init: push entity, then notification entity, else loadComments
     * for feed.post.id with two empty strings.
     */
    private fun reloadComments() {
        if (pushCall) {
            // プッシュから呼ばれる場合
            presenter.onPushReceived(pushEntity)
        } else {
            if (notificationsListCall) {
                presenter.onPushReceived(notificationsEntity)
            } else {
                presenter.loadComments(feed.post.id, "", "")
            }
        }
    }

    // 画像削除
    private fun clearPostImage() {
        if (isFinishing) return

        ViewUtils.setVisible(binding.attachmentContainer, false)
        ViewUtils.setVisible(binding.emojiIcon, false)
        ViewUtils.setVisible(binding.divider, false)
        binding.stickerIcon.setImageDrawable(null)
        presenter.clearPath()

        // Without the image, only the text can enable sending: 0 characters gives false, 1 to 2000
        // gives true, 2001 gives false.
        val commentLength = binding.messageInput.text.toString().length
        binding.sendButton.isEnabled = commentLength in 1 until 2001
    }

    /**
     * Each list patch below turns off change animations before updating the row, so the changed
     * item is redrawn in place; the cast expects the RecyclerView to still use a
     * DefaultItemAnimator.
     */
    fun onFollowComplete(event: FollowCompleteEvent) {
        if (isFinishing) return

        (binding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
            false

        adapter?.updateFollowState(event)
    }

    /**
     * Forwards the like result for the comment with comment_id to the delegate.
     */
    fun updateLikeState(
        isSuccess: Boolean,
        comment_id: String,
    ) {
        if (isFinishing) return

        (binding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
            false

        adapter?.updateCommentLike(isSuccess, comment_id)
    }

    /**
     * Despite its name, this forwards the result to updateFeedLike, the post's own like state.
     */
    fun updateCommentState(isSuccess: Boolean) {
        if (isFinishing) return

        (binding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
            false

        adapter?.updateFeedLike(isSuccess)
    }

    /**
     * When a post set scrollPending and the keyboard has now closed, jumps to the last item so the
     * new comment is visible.
     */
    override fun onKeyboardVisibilityChanged(visible: Boolean) {
        keyboardShown = visible
        if (scrollPending && !visible && adapter != null) {
            scrollPending = false
            binding.recyclerView.scrollToPosition(adapter!!.itemCount - 1)
        }
    }

    /**
     * Nothing to restore when the common error dialog closes.
     */
    override fun onErrorDismissed() {
        // Do nothing
    }

    override fun beforeTextChanged(
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int,
    ) {
    }

    override fun onTextChanged(
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int,
    ) {
    }

    /**
     * Example: 2001 characters shows the length warning once and enables sending only if an image
     * is attached; an empty box with an attached image stays sendable.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (editable == null) return

        val commentLength = editable.toString().length
        if (commentLength > 2000) {
            if (!lengthExceeded) {
                lengthExceeded = true
                showMessageText(
                    getString(R.string.comment_error_lenght_over, 2000),
                    resources.getDimensionPixelOffset(R.dimen.t_bottom_keyboard),
                )
            }
        } else {
            // Resetting here lets a later crossing above 2000 warn again.
            lengthExceeded = false
        }
        binding.sendButton.isEnabled = commentLength in 1 until 2001 || presenter.hasPath()
    }

    /**
     * scrollPending is taken before toggleKeyboard hides the keyboard, so the hide callback can
     * scroll; clearing the text fires afterTextChanged, which disables the button now that the
     * image path is gone.
     */
    fun onCommentPosted(entity: CommentEntity) {
        if (isFinishing) return

        scrollPending = keyboardShown
        clearPostImage()
        binding.messageInput.setText("", TextView.BufferType.NORMAL)
        adapter?.addComment(entity, true)

        toggleKeyboard(false, true)
    }

    /**
     * Used for push and notification loads: replaces feed so that later sends target the fetched
     * post, builds a new delegate, highlights a comment when comment_id is non-empty and scrolls
     * to commentPos.
     */
    fun showFeedAndComments(
        entity: FeedAndCommentsResultEntity,
        commentPos: Int,
        comment_id: String,
    ) {
        Logger2.verbose(
            "### 取得したFeed情報とコメントリスト情報を設定 paging:" +
                "[${entity.paging}] commentPos:[$commentPos] comment_id:[$comment_id] ###",
        )

        // 取得できたのでスケルトンとプログレスを非表示にする
        ViewUtils.setVisible(binding.overlayFrame, false)
        ViewUtils.setVisible(binding.toolbarContainer, false)
        ViewUtils.setVisible(binding.recyclerView, true)

        feed = entity.feed

        binding.recyclerView.layoutManager = customLayoutManager
        binding.recyclerView.setHasFixedSize(true)
        // Keeps up to 10 off-screen item views before recycling; the same settings are repeated in
        // showComments.
        binding.recyclerView.setItemViewCacheSize(10)
        binding.recyclerView.isNestedScrollingEnabled = false

        val delegate = PostDetailDelegate(
            applicationContext,
            customLayoutManager,
            operationPresenter,
            delegatePresenter,
            object : FeedRecyclerDelegate.OnItemClickListener {
                override fun onItemClick(
                    url: String,
                    isExternalLink: Boolean,
                ) {
                    screenRouter.openUrlOrWebView(this@PostDetailActivity, url)
                }
            },
        )

        adapter = delegate
        delegate.bindFeedWithFade(
            entity.feed,
            ListCommentResultEntity(
                entity.comments,
                entity.paging,
            ),
            comment_id.isNotEmpty(),
            comment_id,
        )
        binding.recyclerView.adapter = delegate

        binding.recyclerView.scrollToPosition(commentPos)
    }

    /**
     * Builds a new delegate for the stored feed on each call, so repeated loads replace the whole
     * list rather than patching it.
     */
    fun showComments(
        commentList: ListCommentResultEntity,
        isFix: Boolean,
    ) {
        if (isFinishing) return

        // 取得できたのでエラー、スケルトン、プログレスを非表示にする
        ViewUtils.setVisible(binding.readErrorLayout.readErrorParentsLayout, false)
        ViewUtils.setVisible(binding.overlayFrame, false)
        ViewUtils.setVisible(binding.toolbarContainer, false)
        ViewUtils.setVisible(binding.recyclerView, true)

        setCommentInputEnabled(true)
        customLayoutManager.setInitialPrefetchItemCount(10)

        binding.recyclerView.layoutManager = customLayoutManager
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setItemViewCacheSize(10)
        binding.recyclerView.isNestedScrollingEnabled = false

        val delegate = PostDetailDelegate(
            applicationContext,
            customLayoutManager,
            operationPresenter,
            delegatePresenter,
            object : FeedRecyclerDelegate.OnItemClickListener {
                override fun onItemClick(
                    url: String,
                    isExternalLink: Boolean,
                ) {
                    screenRouter.openUrlOrWebView(this@PostDetailActivity, url)
                }
            },
        )
        adapter = delegate
        delegate.bindFeed(feed, commentList, allDisplay)
        binding.recyclerView.adapter = delegate

        // Scrolls to the last item when the caller asks for it or the screen was opened with
        // isRecent.
        if (isFix || recent) {
            binding.recyclerView.scrollToPosition(delegate.itemCount - 1)
        }
        if (!keyboardVisible) {
            return
        }
        // With a reply target, the presenter is told about it and the box is prefilled; otherwise
        // the keyboard simply opens.
        if (comment.id.isNotEmpty()) {
            // 取得したデータをもとに設定
            presenter.setCommentTarget(comment)
            // コメントに対して返信するを表示
            showReplyTo(comment)
        } else {
            toggleKeyboard(keyboardVisible, false)
        }
    }

    /**
     * Input stays disabled until a caller passes true; showComments does this itself.
     */
    fun setCommentInputEnabled(enable: Boolean) {
        if (isFinishing) return

        binding.messageInput.isEnabled = enable
    }

    /**
     * Adds newer comments for post_id through appendComments, without rebuilding the delegate.
     */
    fun updateComments(
        post_id: String,
        entity: ListCommentResultEntity,
    ) {
        if (isFinishing) return

        Logger2.verbose("### 新しいコメントを見るでコメントリストを取得したのでView更新 ###")

        (binding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
            false
        adapter?.appendComments(post_id, entity)
    }

    /**
     * Counterpart of updateComments that inserts older comments ahead of the current ones with
     * prependComments.
     */
    fun appendPreviousComments(
        post_id: String,
        entity: ListCommentResultEntity,
    ) {
        if (isFinishing) return

        Logger2.verbose("### 以前のコメントを見るでコメントリストを取得したのでView更新 ###")

        (binding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
            false
        adapter?.prependComments(post_id, entity)
    }

    /**
     * Replaces any typed text with the replay_to string built from the user's name, puts the caret
     * at its end and opens the keyboard.
     */
    fun showReplyTo(entity: CommentEntity) {
        if (isFinishing) return

        Logger2.verbose("### コメントに対して返信するをタップしたのでView更新 ###")

        binding.messageInput.setText(
            getString(R.string.replay_to, entity.user.name),
            TextView.BufferType.NORMAL,
        )

        val editable = binding.messageInput.text

        binding.messageInput.setSelection(editable?.length ?: 0)
        toggleKeyboard(true, false)
    }

    /**
     * Deleting the post itself sets result code 1006 and leaves through onBackPressed; deleting a
     * comment shows delete_ok and marks that row in the list.
     */
    fun handleOptionDelete(event: OptionEvent) {
        if (isFinishing) return

        if (event.sheetType == Const.FeedOrCommentType.FEED) {
            setResult(1006)
            onBackPressed()
        } else {
            showFeedbackMessage(false)

            (binding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
                false
            adapter?.updateDeletedComment(event)
        }
    }

    /**
     * Same split as handleOptionDelete, with result code 1007 for the post and report_ok for a
     * comment.
     */
    fun handleOptionReport(event: OptionEvent) {
        if (isFinishing) return

        if (event.sheetType == Const.FeedOrCommentType.FEED) {
            setResult(1007)
            onBackPressed()
        } else {
            showFeedbackMessage(true)

            (binding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
                false
            adapter?.updateReportedComment(event)
        }
    }

    fun toggleKeyboardState(isShow: Boolean) {
        toggleKeyboard(isShow, false)
    }

    /**
     * Hides the list and loading views; the error type string NetworkException chooses the network
     * message and every other type the server message.
     */
    fun showLoadError(error: CommonErrorEntity) {
        if (isFinishing) return

        ViewUtils.setVisible(binding.overlayFrame, false)
        ViewUtils.setVisible(binding.recyclerView, false)
        ViewUtils.setVisible(binding.toolbarContainer, false)

        if (error.type == "NetworkException") {
            binding.readErrorLayout.errorMessage.setText(R.string.read_error_message_network)
        } else {
            binding.readErrorLayout.errorMessage.setText(R.string.read_error_message_server)
        }

        ViewUtils.setVisible(binding.readErrorLayout.readErrorParentsLayout, true)
    }

    /**
     * Carries every original send argument into PostDetailErrorDialog so onRetry can resend the
     * same comment unchanged.
     */
    fun showPostError(
        error: CommonErrorEntity,
        feed_key: String,
        post_id: String,
        post_user_id: String,
        comment: String,
    ) {
        if (isFinishing) return

        binding.sendButton.isEnabled = true

        val dialog =
            PostDetailErrorDialog.newInstance(
                error,
                feed_key,
                post_id,
                post_user_id,
                comment,
            )
        showDialog(dialog, "PostDetailErrorDialog")
    }

    /**
     * Reloads only when the dialog reports the read_error_message_retry resource id as its type.
     */
    override fun onRetryRequested(dialogType: Int) {
        if (isFinishing) return

        if (dialogType == R.string.read_error_message_retry) {
            reloadComments()
        }
    }

    override fun onRetry(
        feedKey: String,
        postId: String,
        postUserId: String,
        comment: String,
    ) {
        sendComment(
            feedKey,
            postId,
            postUserId,
            comment,
        )
    }

    /**
     * Copies through the presenter, detaches the sheet listener and confirms with a short toast.
     */
    override fun onCopyLinkRequested(url: String) {
        if (isFinishing) return

        presenter.copyLink(url)

        binding.bottomSheet.setActionListener(null)
        Toast
            .makeText(
                applicationContext,
                applicationContext.getString(R.string.link_ok),
                Toast.LENGTH_SHORT,
            ).show()
    }

    fun showErrorDialog(
        error: CommonErrorEntity,
        title: Int,
        message: Int,
        positiveButton: Int,
    ) {
        if (isFinishing) return

        val dialog =
            CmnErrorDialog.newInstance(
                error,
                title,
                message,
                positiveButton,
            )
        showDialog(dialog, "CmnErrorDialog")
    }

    fun showFollowConfirm(event: FollowConfirmEvent) {
        if (isFinishing) return

        val dialog =
            FollowConfirmDialog.newInstance(event)
        showDialog(dialog, "FollowConfirmDialog")
    }

    override fun onFollowAccepted(event: FollowConfirmEvent) {
        if (isFinishing) return

        Logger2.verbose("### onFollowDoneListener isFollow:[${event.isFollow}] ###")
        presenter.onFollowConfirmed(event)
    }

    /**
     * The listener is attached just before expanding; it is detached again on option selection,
     * link copy, back press and destroy.
     */
    fun showOptionSheet(event: OptionEvent) {
        if (isFinishing) return

        binding.bottomSheet.setActionListener(this)
        binding.bottomSheet.setEntity(event)
        binding.bottomSheet.bottomSheetState =
            BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Opens the confirm dialog for the chosen option; the dialog answers through onOptionChosen.
     */
    override fun onOptionSelected(event: OptionEvent) {
        if (isFinishing) return

        val dialog = OptionEventDialog.newInstance(event)
        showDialog(dialog, "OptionEventDialog")
        binding.bottomSheet.setActionListener(null)
    }

    override fun onOptionChosen(event: OptionEvent) {
        if (isFinishing) return

        presenter.onOptionSelected(event)
    }

    fun launchIntent(intent: Intent) {
        if (isFinishing) return

        startActivity(intent)
    }

    /**
     * binding must exist before init, which reads the views, and reloadComments runs last so that
     * it sees the source flags init set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.post_detail)

        init()
        setupToolbar()
        setupErrorRetry()
        setupImagePicker()
        setupSendButton()

        // 個別の投稿設定
        reloadComments()
    }

    override fun onResume() {
        super.onResume()

        presenter.trackScreen(this)
    }

    /**
     * Detaches listeners and the presenter and releases the delegate, so callbacks after this
     * point do not reach these views.
     */
    override fun onDestroy() {
        super.onDestroy()

        binding.bottomSheet.setActionListener(null)

        presenter.detachView()
        adapter?.release()
    }

    /**
     * Only a push intent triggers a reload, and since pushCall wins in reloadComments it also
     * overrides an earlier notification-list source; any other intent is only stored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null && intent.getBooleanExtra("PushCall", false)) {
            pushEntity =
                intent.getSerializableExtra("PushEntity") as PushEntity
            pushCall = true
            reloadComments()
        }
        setIntent(intent)
    }

    /**
     * While the option sheet is expanded, back collapses it and detaches its listener instead of
     * closing the screen.
     */
    override fun onBackPressed() {
        // ボトムシート表示中の処理
        if (binding.bottomSheet.bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            Logger2.verbose("### BottomSheetBehavior.STATE_EXPANDED ###")
            binding.bottomSheet.setActionListener(null)
            binding.bottomSheet.bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED
            return
        }
        Logger2.verbose("### onBackPressed call ###")
        finish()
    }
}
