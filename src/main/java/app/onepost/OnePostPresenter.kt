/*
 * Drives the one-line post screens. The presenter attaches to either an OnePostActivity or a
 * ShareOnePostActivity, calls OnePostUseCase for profiles, drafts, link previews (OGP) and
 * submission, and sends each result to whichever screen is attached through null-safe calls. The
 * draft in tmpEntity, together with linkDetected and ogpUrl, is state shared between the input
 * handlers (saveDraft, checkOgp, removeImage, cancelOgpFetch) and the asynchronous OGP and submit
 * callbacks. The expected order is: attach, then loadTmpEntity before relying on the draft, then
 * detach, which disposes every subscription.
 */
package app.onepost

import android.app.Activity
import app.api.SnsErrorHandler
import io.reactivex.disposables.CompositeDisposable
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostTmpEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.PostCompleteEvent
import jp.veldalix.gamewith.legacy.domain.usecase.onePost.OnePostUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp.OgpDataEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker
import jp.veldalix.gamewith.presentation.screen.post.submit.OnePostActivity
import jp.veldalix.gamewith.presentation.screen.post.submit.ShareOnePostActivity

/*
 * Description: 共通利用、一言投稿部分のプレゼンター
 */
class OnePostPresenter(
    private val tracking: Tracking,
    private val onePostUseCase: OnePostUseCase
) : BaseMarker() {

    /**
     * Only one of these two screen fields is set by attach; the other stays null, so calls made
     * through it do nothing.
     */
    private var onePostActivity: OnePostActivity? = null        //プレゼンターのActivity(One POST専用画面)
    private var shareOnePostActivity: ShareOnePostActivity? = null  //プレゼンターのActivity(シェア用)

    private var linkDetected = false                            //入力部分からリンク文字列が入力された場合
    private val disposables = CompositeDisposable()                          //RxJavaの継続処理実行をバインド

    /**
     * Replaced by loadTmpEntity; until then the draft-related methods work on this empty default.
     */
    private var tmpEntity = OnePostTmpEntity()                  //一時保存していた投稿情報格納ハコ
    private var ogpUrl = ""                                     //既に取得済みのOGP情報のURL

    // region Life Cycle Methods
    fun attach(view: Any) {
        // Any view that is not an OnePostActivity is cast to ShareOnePostActivity, so passing any
        // other type throws ClassCastException.
        when (view) {
            is OnePostActivity -> onePostActivity = view             //「Onepost」画面
            else -> shareOnePostActivity = view as ShareOnePostActivity //「その他」画面からのシェア用画面
        }
        resetOgpState()
    }

    fun detach() {
        // A disposed CompositeDisposable disposes anything added to it later, so after detach no
        // load, OGP check or submit on this presenter delivers a result.
        disposables.dispose()
    }
    // endregion

    // region View Communication
    // 現在の入力中の編集内容を保存する
    fun saveDraft(body: String, search_game_id: String, imageList: ArrayList<String>) {
        // The caller's imageList reference is stored directly in the draft before it is persisted
        // through setOnePostTmp.
        tmpEntity.body = body
        tmpEntity.search_game_id = search_game_id
        tmpEntity.imageList = imageList
        Logger2.verbose("### 編集途中の投稿情報を保存 tmpEntity:[${tmpEntity}] ###")
        onePostUseCase.setOnePostTmp(tmpEntity)
    }

    fun trackScreenView(activity: Activity) {
        tracking.screenTracking.trackSnsPostScreen(activity)
    }

    fun trackGameSearch(gameName: String) {
        tracking.event().trackSnsGameSelect(gameName)
    }
    // endregion

    // region Common Methods
    fun isPostInProgress(): Boolean {
        // Returns the use case's isOnePostEnabled flag, the same value setOnePostEnabled writes
        // through setOnePostSelected.
        return onePostUseCase.isOnePostEnabled
    }

    /**
     * Makes sure the list starts with a GameEntity("", "", "ALL") entry. With [A (id "12")] the
     * result is [ALL, A]; with an empty list it is [ALL]; if the first entry's game id is already
     * empty, nothing is added.
     */
    fun getGameProfiles(): ArrayList<GameProfileEntity> {
        val gameProfiles = onePostUseCase.onePostList
        if (gameProfiles.size > 0) {
            val profileEntity = gameProfiles[0]
            if (profileEntity.game.id.isNotEmpty()) {
                gameProfiles.add(
                    0,
                    GameProfileEntity(GameEntity("", "", "ALL"))
                )
            }
        } else {
            gameProfiles.add(
                GameProfileEntity(
                    GameEntity(
                        "",
                        "",
                        "ALL"
                    )
                )
            )
        }
        return gameProfiles
    }
    // endregion

    // region Common Activity Operation
    fun getPostEvent(): OnePostEvent {
        return onePostUseCase.onePostEvent
    }

    fun clearDraft() {
        onePostUseCase.clearOnePostCache()
    }

    fun isPostable(): Boolean {
        return onePostUseCase.hasOnePostEvent()
    }

    fun setAutoSaveEnabled(visible: Boolean) {
        onePostUseCase.setOnePostVisible(visible)
    }
    // endregion

    // region One POST
    fun loadUserProfile() {
        disposables.add(
            onePostUseCase.fetchUserProfile().subscribe { entity ->
                onUserProfileFetched(entity)
            })
    }

    /**
     * An error is first offered to SnsErrorHandler; only when that returns false does the attached
     * screen show the user-info fetch error message.
     */
    private fun onUserProfileFetched(entity: UserProfileEntity) {
        if (entity.error != null) {
            if (!SnsErrorHandler.handleCommonError(entity.error)) {
                onePostActivity?.showCmnError(entity.error, R.string.one_post_user_info_fetch_error)
                shareOnePostActivity?.showCommonError(
                    entity.error,
                    R.string.one_post_user_info_fetch_error
                )
            }
        } else {
            onePostActivity?.setUserInfo(entity.result)
            shareOnePostActivity?.showUserInfo(entity.result)
        }
    }

    fun discardDraft() {
        onePostUseCase.discardOnePost()
    }

    fun loadTmpEntity(): OnePostTmpEntity {
        // Later calls to hasImages, cancelOgpFetch, removeImage and the post methods all work on
        // the draft loaded here.
        tmpEntity = onePostUseCase.onePostTmp
        Logger2.verbose("### 編集途中の投稿情報を取得:[${tmpEntity}] ###")
        return tmpEntity
    }

    fun hasImages(): Boolean {
        val imagePaths = tmpEntity.imageList

        return imagePaths.size > 0
    }

    // OGPキャンセル
    fun cancelOgpFetch() {
        // Only sets the flag; the next onOgpFetched then records the URL but leaves the preview
        // views unchanged.
        tmpEntity.is_ogp_canceled = true
    }

    /**
     * Replaces the draft's images with imageList and sends the result to the share screen's
     * handler; game is only logged.
     */
    fun postInputWithImages(body: String, search_game_id: String, game: GameEntity, imageList: ArrayList<String>) {
        Logger2.verbose("### postInput call [${game}] ###")
        tmpEntity.body = body
        tmpEntity.search_game_id = search_game_id
        tmpEntity.imageList = imageList
        disposables.add(
            onePostUseCase.fetchOnePostForFeed(tmpEntity)
                .subscribe { entity ->
                    onShareOnePostSubmitted(body = body, gameId = search_game_id, entity = entity)
                })
    }

    /**
     * Leaves the draft's existing imageList as it is and sends the result to the one-post screen's
     * handler.
     */
    fun postInput(body: String, search_game_id: String, game: GameEntity) {
        Logger2.verbose("### postInput call [${game}] ###")
        tmpEntity.body = body
        tmpEntity.search_game_id = search_game_id
        disposables.add(
            onePostUseCase.fetchOnePostForFeed(tmpEntity)
                .subscribe { entity ->
                    onPostSubmitted(body = body, gameId = search_game_id, game = game, entity = entity)
                })
    }

    private fun onPostSubmitted(
        body: String,
        gameId: String,
        game: GameEntity,
        entity: OnePostForFeedEntity
    ) {
        // On failure, body and gameId go back to the screen with the error. On success the
        // presenter publishes PostCompleteEvent on the Bus, clears the cached post, stores an
        // OnePostEvent for the game and closes the screen with RESULT_ONE_POST_OK.
        if (entity.error != null) {
            if (!SnsErrorHandler.handleCommonError(entity.error))
                onePostActivity?.showSubmitError(entity.error, body, gameId)
        } else {
            Logger2.verbose("### 投稿正常完了 ###")
            Bus.post(PostCompleteEvent(gameId, entity.result.feed))
            onePostUseCase.clearOnePostCache()
            setOnePostEvent(OnePostEvent(game = game))
            onePostActivity?.finishWithResult(RESULT_ONE_POST_OK)
        }
    }

    /**
     * On success it publishes the same PostCompleteEvent, but it neither clears the cache nor
     * stores an OnePostEvent; the share screen just shows success.
     */
    private fun onShareOnePostSubmitted(body: String, gameId: String, entity: OnePostForFeedEntity) {
        if (entity.error != null) {
            if (!SnsErrorHandler.handleCommonError(entity.error))
                shareOnePostActivity?.showSubmitError(entity.error, body, gameId)
        } else {
            Logger2.verbose("### 投稿正常完了 ###")
            Bus.post(PostCompleteEvent(gameId, entity.result.feed))
            shareOnePostActivity?.showSubmitSuccess()
        }
    }

    fun setOnePostEnabled(enabled: Boolean) {
        onePostUseCase.setOnePostSelected(enabled)
    }

    fun checkOgp(text: String) {

        Logger2.verbose("### checkOgp text:[${text}] ogpUrl:[${ogpUrl}] is_ogp_canceled:[${tmpEntity.is_ogp_canceled}] imageList:[${tmpEntity.imageList}] ###")

        //入力された文字列よりURLが抽出された場合OGPを取得する
        val matcher = Const.pattern.matcher(text)

        // Only the first match of Const.pattern is used, and every call that finds one starts a
        // new fetch, even when the URL is the same as before.
        if (matcher.find()) {
            val url = matcher.group()
            linkDetected = true
            Logger2.verbose("### 入力された文字列データ内にリンクが見つかったのでOGP取得:[${url}] ###")
            disposables.add(onePostUseCase.fetchOgpData(url).subscribe { entity ->
                onOgpFetched(url, entity)
            })
        } else {
            Logger2.verbose("### 入力された文字列データ内にリンクがない ###")
            // With no match, the presenter forgets the fetched URL and hides both the preview
            // frames and the temporary link display.
            ogpUrl = ""
            linkDetected = false
            onePostActivity?.setOgpFramesVisible(false)
            shareOnePostActivity?.setOgpVisible(false)

            onePostActivity?.showTemporaryOgp(false, "")
            shareOnePostActivity?.showTemporaryOgp(false, "")
        }
    }

    private fun onOgpFetched(requestedUrl: String, entity: OgpDataEntity) {
        if (entity.error != null) {
            if (!SnsErrorHandler.handleCommonError(entity.error)) {
                onePostActivity?.showCmnError(entity.error, R.string.one_post_ogp_fetch_error)
                shareOnePostActivity?.showCommonError(entity.error, R.string.one_post_ogp_fetch_error)
            }
        } else {
            val ogp = entity.result.ogp

            //OGPを表示
            Logger2.verbose("### getOgpData url:[${ogp.url}] ###")
            Logger2.verbose("### getOgpData og_title:[${ogp.og_title}] ###")
            Logger2.verbose("### getOgpData og_description:[${ogp.og_description}] ###")
            Logger2.verbose("### getOgpData og_image_url:[${ogp.og_image_url}] ###")

            // When the user has cancelled the preview or the draft has images, ogpUrl is recorded
            // (only if a title came back) and the views are left alone.
            if (tmpEntity.is_ogp_canceled || tmpEntity.imageList.isNotEmpty()) {
                ogpUrl = if (ogp.og_title.isEmpty()) "" else requestedUrl
                return
            }

            // An empty og_title counts as "no preview". The raw URL is still shown temporarily if
            // linkDetected is true, and linkDetected may have turned false if a later checkOgp
            // found no link before this response arrived.
            if (ogp.og_title.isEmpty()) {
                ogpUrl = ""
                onePostActivity?.setOgpFramesVisible(false)
                shareOnePostActivity?.setOgpVisible(false)

                onePostActivity?.showTemporaryOgp(
                    linkDetected,
                    if (linkDetected) ogp.url else ""
                )
                shareOnePostActivity?.showTemporaryOgp(
                    linkDetected,
                    if (linkDetected) ogp.url else ""
                )
            } else {
                // With a title present, the temporary link display is hidden and the full preview
                // is shown.
                ogpUrl = requestedUrl

                onePostActivity?.showTemporaryOgp(false, ogp.url)
                shareOnePostActivity?.showTemporaryOgp(false, ogp.url)

                onePostActivity?.showOgpPreview(ogp)
                shareOnePostActivity?.showOgpPreview(ogp)
            }
        }
    }

    // 全ての画像が削除された場合、OGP表示も復活させておく
    fun removeImage(deleteImagePath: String) {
        // When the last image is removed, OGP is allowed again, but no fetch starts here; it takes
        // the next checkOgp call to show a preview.
        tmpEntity.imageList.remove(deleteImagePath)
        if (tmpEntity.imageList.size <= 0) {
            tmpEntity.is_ogp_canceled = false
        }
    }

    private fun setOnePostEvent(event: OnePostEvent) {
        onePostUseCase.setOnePostEvent(event)
    }

    /**
     * Runs on every attach, so a reattached screen starts with no detected link and no fetched
     * URL.
     */
    private fun resetOgpState() {
        ogpUrl = ""
        linkDetected = false
    }
    // endregion

    companion object {
        /**
         * The result code onPostSubmitted passes to finishWithResult after a successful post from
         * the one-post screen.
         */
        const val RESULT_ONE_POST_OK = 1002
    }
}
