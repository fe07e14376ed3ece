/*
 * Abstract RecyclerView adapter base that holds the binding logic for feed rows: each bind method
 * takes an item view, finds child views by resource id and fills them from a FeedEntity,
 * CommentEntity, InsertionContentEntity or NativeAdControlEntity. Taps go one of three ways: URLs
 * to onItemClickListener, likes and unlikes to the presenter, and screen-level actions as events
 * on Bus. Most post binders return early while recyclerView is null; it is set in
 * onAttachedToRecyclerView, which also attaches the presenter, and cleared in release. Size fields
 * are computed once from the screen width and dimension resources, most of them divided by
 * density. expandedCommentIds remembers comments expanded in place so that rebinding does not
 * collapse them again.
 */
package jp.veldalix.gamewith.presentation.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.loadImageCached
import app.image.loadImageSizedDirect
import app.image.setFollowStatusText
import app.image.setHtmlText
import app.image.setImageResourceSafely
import ui.ViewUtils
import app.util.getScreenSize
import app.profile.WebUrls
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.nativeAd.NativeAdControlEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.DoCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ImageZoomEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.RecommendFollowEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ResponseCommentEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleCmnEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleImageEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.InsertionContentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.RecommendUserEntity
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter
import jp.veldalix.gamewith.presentation.view.text.LinkTextView
import app.presentation.feed.FeedCommentClickListener

/**
 * アダプター内部での表示制御処理のクラス
 */
abstract class FeedRecyclerDelegate(
    private val context: Context,
    delegatePresenter: FeedRecyclerDelegatePresenter,
    protected val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * アイテム押下時のリスナー
     */
    interface OnItemClickListener {
        /**
         * Receives every URL this delegate opens. Profile taps on a post or comment pass
         * feed.post.is_mine or comment.is_mine; every other caller, recommended-user profiles
         * included, leaves the default false.
         */
        fun onItemClick(url: String, is_mine: Boolean = false)
    }

    // RecyclerView
    private var recyclerView: RecyclerView? = null

    // Presenter
    private val presenter = delegatePresenter

    // スクリーンサイズ
    private val screenSize = context.getScreenSize()

    // 画面密度
    private val density = context.resources.displayMetrics.density

    // OGP大画像の最大横幅
    private val contentWidth =
        ((screenSize[0] - context.resources.getDimensionPixelSize(2131165277)) / density).toInt()
    // OGP大画像の最大高さ
    private val contentHeight = (context.resources.getDimensionPixelSize(2131165311) / density).toInt()

    // 画像の最大横幅
    private val imageMaxWidth =
        ((screenSize[0] - context.resources.getDimensionPixelSize(2131165277)) / density).toInt()
    // 画像の最大高さ
    private val imageMaxHeight = (context.resources.getDimensionPixelSize(2131165309) / density).toInt()

    // 画像を横に二分割した際の最大横幅
    private val halfImageMaxWidth =
        ((screenSize[0] - context.resources.getDimensionPixelSize(2131165277) - context.resources.getDimensionPixelSize(2131165276)) / 2 / density).toInt()
    // 画像を縦に二分割した際の最大高さ
    private val halfImageMaxHeight = ((context.resources.getDimensionPixelSize(2131165309) - context.resources.getDimensionPixelSize(2131165276)) / 2 / density).toInt()

    // コメント画像の最大サイズ
    private val commentImageMaxSize = (context.resources.getDimensionPixelOffset(2131165310) / density).toInt()
    // コメント画像の最大サイズ（投稿詳細）
    private val commentImageMaxSizeMain = (context.resources.getDimensionPixelSize(2131165309) / density).toInt()

    // 本文画像フレームの基準サイズ
    private val frameWidth = context.resources.getDimensionPixelOffset(2131165310)
    // 名前の最大横幅
    private val nameMaxWidth = context.resources.getDimensionPixelSize(2131165359)
    // フォローアイコンサイズ
    private val followIconSize = context.resources.getDimensionPixelSize(2131166136)
    // タイトルアイコンサイズ
    private val iconSize = context.resources.getDimensionPixelSize(2131165404)
    // 「いいね」アイコンサイズ
    private val likeIconSize = context.resources.getDimensionPixelSize(2131165344)
    // 「さらに見る」アイコンサイズ
    private val moreIconSize = context.resources.getDimensionPixelSize(2131166142)
    // 「全て表示」アイコン幅
    private val ellipsisWidth = context.resources.getDimensionPixelSize(2131165307)
    // 「全て表示」アイコン高さ
    private val ellipsisHeight = context.resources.getDimensionPixelSize(2131165306)

    // 全文表示済みのコメントID
    private val expandedCommentIds = HashMap<String, String>()

    // 継承先向けの画面サイズ・名前の最大横幅
    protected val imageSizes: IntArray
        get() = screenSize
    /**
     * padding returns nameMaxWidth, the same pixel width setFollowOptionView applies to the name
     * text; imageSizes hands out the screenSize array itself.
     */
    protected val padding: Int
        get() = nameMaxWidth

    /**
     *  広告データの読み込み
     */
    fun addNativeAds(nativeAdMap: HashMap<String, NativeAdControlEntity>, feeds: ArrayList<FeedEntity>, classType: Const.ClassType, adUnitId: String) {
        // Requests a native ad for each feed item whose type_id is the insertion type and whose
        // content.insertion_type_id is the native-ad type; all other items are skipped. The
        // caller-owned map keeps load status per feed_key. An entry is created as LOADING only
        // when the key is absent, so a key already present keeps its status. The load request is
        // still issued for each matching item on every call, with the given classType and
        // adUnitId.
        for (data in feeds) {
            // フィード用のインサーションを取得
            if (data.type_id == Const.FeedInsertionType.INSERTION_FEED.feedInsertionType) {
                // フィードの挿入タイプを判定
                if (data.content.insertion_type_id == Const.FeedInsertionType.NATIVE_AD_INSERTION.feedInsertionType) {
                    if (!nativeAdMap.containsKey(data.feed_key)) {
                        // 読み込み状態は引数のマップで保持する
                        nativeAdMap[data.feed_key] = NativeAdControlEntity(Const.NativeAdLoadStatusType.LOADING, data.feed_key, classType)
                    }
                    // 広告データをロード
                    presenter.getNativeAddView(data.feed_key, classType, adUnitId)
                }
            }
        }
    }

    /**
     *  いいね・コメントボタンの処理
     */
    fun bindFeedActions(itemView: View, feed: FeedEntity, classType: Const.ClassType) {
        // コントローラーの生存チェック
        if (recyclerView == null) {
            // Every bind method that opens with this guard does nothing before the adapter is
            // attached or after release, and the row keeps whatever it showed before.
            return
        }

        // いいね状態
        val isLiked = feed.post.is_liked

        // いいねボタン
        itemView.findViewById<View>(2131362328).apply {
            // isLiked is captured at bind time, so a tap sends likeFeed if the row was bound
            // unliked and deleteLikeForFeed if it was bound liked. A second tap before the row is
            // rebound repeats the same request, so switching back depends on the row being rebound
            // with updated data.
            isActivated = isLiked
            setOnClickListener {
                Logger2.verbose("### classType:[$classType] ###")

                if (!isLiked) {
                    presenter.likeFeed(feed.post.id, feed.post.feed_key, feed.post.user.id, classType)
                } else {
                    presenter.deleteLikeForFeed(feed.post.id, classType)
                }
            }
        }

        // A second like target with the same behavior, reading the same captured isLiked.
        itemView.findViewById<View>(2131362329).setOnClickListener {
            Logger2.verbose("### classType:[$classType] ###")

            if (!isLiked) {
                presenter.likeFeed(feed.post.id, feed.post.feed_key, feed.post.user.id, classType)
            } else {
                presenter.deleteLikeForFeed(feed.post.id, classType)
            }
        }

        // コメントボタン
        itemView.findViewById<View>(2131362324).setOnClickListener {
            // Both comment targets, the liked row, the recent comment and the header all post
            // DoCommentEvent with its three Boolean flags false.
            Bus.post(DoCommentEvent(feed, false, false, false, classType))
        }

        itemView.findViewById<View>(2131362325).setOnClickListener {
            Bus.post(DoCommentEvent(feed, false, false, false, classType))
        }

        // いいね数・スキ検アイコンの表示
        val likeCount = feed.post.like_count
        val searchGameIconUrl = feed.post.search_game_icon_url

        val contentLikedSearchGameLayout = itemView.findViewById<View>(2131362122)
        // The liked/search-game row shows when likeCount is above 0 or a search game icon URL is
        // present. With 0 likes and an empty URL the method returns right after hiding the row, so
        // neither the count text nor the recent-comment tap is bound.
        ViewUtils.setVisible(contentLikedSearchGameLayout, (likeCount > 0) || (searchGameIconUrl.isNotEmpty()))

        if (likeCount <= 0 && searchGameIconUrl.isEmpty()) {
            return
        }

        // いいね数
        itemView.findViewById<TextView>(2131362526).also { likedCountText ->
            ViewUtils.setVisible(likedCountText, likeCount > 0)

            if (likeCount > 0) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to a
                // likeIconSize square first; if the drawable is missing the chain yields null and
                // the text gets no start icon.
                ContextCompat.getDrawable(context, 2131231186)?.also {
                    it.setBounds(0, 0, likeIconSize, likeIconSize)
                }.also {
                    likedCountText.setCompoundDrawables(it, null, null, null)
                }

                likedCountText.isActivated = isLiked
                // The activated state mirrors isLiked. setFollowStatusText builds the text from
                // the liked flag, the raw count, the server's display count and the most recent
                // liker's name.
                likedCountText.setFollowStatusText(isLiked, likeCount, feed.post.like_count_for_view, feed.post.recent_liked_user_name)

                likedCountText.setOnClickListener {
                    // Opens the like-list page for this post id through WebUrls.toUrl, with
                    // is_mine left false.
                    val url = WebUrls.toUrl("/app/feed/like?post_id=${feed.post.id}")
                    onItemClickListener.onItemClick(url)
                }
            }
        }

        contentLikedSearchGameLayout.setOnClickListener {
            Bus.post(DoCommentEvent(feed, false, false, false, classType))
        }

        // 最新コメントの押下
        if (feed.post.recent_comment.id.isNotEmpty()) {
            // The recent-comment tap is wired only when the post has a recent comment id; with an
            // empty id this view gets no new listener.
            itemView.findViewById<View>(2131362116).setOnClickListener {
                Bus.post(DoCommentEvent(feed, false, false, false, classType))
            }
        }
    }

    /**
     *  コントローラーの破棄
     */
    open fun release() {
        // After this, every guarded bind method is a no-op. onDetachedFromRecyclerView does not
        // call it, so it has to be called separately to free the presenter.
        presenter.release()
        recyclerView = null
    }

    /**
     *   レビューフィードの処理
     */
    fun bindReviewFeed(itemView: View, feed: FeedEntity, classType: Const.ClassType) {
        // コントローラーの生存チェック
        if (recyclerView == null) {
            return
        }

        // ユーザー名
        itemView.findViewById<TextView>(2131362124).also { contentNameText ->
            val text = context.getString(2131951763, feed.post.user.name)
            // The user name fills a format argument of a string resource, and setHtmlText parses
            // the result as HTML.
            contentNameText.setHtmlText(text)
            contentNameText.setOnClickListener {
                val url = WebUrls.toUrl("/user/profile/${feed.post.user.id}")
                onItemClickListener.onItemClick(url, feed.post.is_mine)
            }
        }

        // ゲーム情報
        itemView.findViewById<View>(2131362168).setOnClickListener {
            // The game block shows post.content.game's icon, frame and name, and a tap anywhere in
            // it opens that game's URL.
            onItemClickListener.onItemClick(feed.post.content.game.url)
        }

        // アイコン
        itemView.findViewById<ImageView>(2131362166).loadImageCached(feed.post.content.game.icon_url, DiskCacheStrategy.DATA)

        // アイコン枠
        itemView.findViewById<ImageView>(2131362165).setImageResourceSafely(2131231166)

        // ゲーム名
        itemView.findViewById<TextView>(2131362167).text = feed.post.content.game.name

        // レーティング（評価）
        Logger2.verbose("### feed.post.content.rate:[${feed.post.content.rate}] ###")
        itemView.findViewById<ImageView>(2131362169).also { contentUserReviewStarIcon ->
            when (feed.post.content.rate) {
                1 -> contentUserReviewStarIcon.setImageResourceSafely(2131231314)
                2 -> contentUserReviewStarIcon.setImageResourceSafely(2131231316)
                3 -> contentUserReviewStarIcon.setImageResourceSafely(2131231318)
                4 -> contentUserReviewStarIcon.setImageResourceSafely(2131231320)
                else -> contentUserReviewStarIcon.setImageResourceSafely(2131231322)
            }
        }

        // レビュー本文
        itemView.findViewById<LinkTextView>(2131362164).also {
            // Links found in the body are passed to the item listener as the tapped URL itself.
            it.setOnLinkClickListener(object : LinkTextView.OnLinkClickListener {
                override fun onLinkClick(link: String) {
                    onItemClickListener.onItemClick(link)
                }
            })
            it.text = feed.post.content.body

            // 投稿詳細では文字列を選択可能にする
            if (classType == Const.ClassType.POST_DETAIL) {
                // Only the post detail screen makes the body selectable; on other screens this
                // method leaves the flag unchanged.
                it.setTextIsSelectable(true)
            }
        }
    }

    /**
     *   回答フィードの処理
     */
    fun bindAnswerFeed(itemView: View, feed: FeedEntity, classType: Const.ClassType) {
        // コントローラーの生存チェック
        if (recyclerView == null) {
            return
        }

        // ユーザー名
        itemView.findViewById<TextView>(2131362124).also { contentNameText ->
            val text = context.getString(2131951757, feed.post.user.name)
            contentNameText.setHtmlText(text)
            contentNameText.setOnClickListener {
                val url = WebUrls.toUrl("/user/profile/${feed.post.user.id}")
                onItemClickListener.onItemClick(url, feed.post.is_mine)
            }
        }

        // ゲーム情報
        itemView.findViewById<View>(2131362102).also { contentAnswerGameLayout ->
            contentAnswerGameLayout.setOnClickListener {
                // An answer's game is read from content.question.game, whereas the review,
                // question and topic feeds use content.game.
                onItemClickListener.onItemClick(feed.post.content.question.game.url)
            }

            // アイコン
            contentAnswerGameLayout.findViewById<ImageView>(2131362118)
                .loadImageCached(feed.post.content.question.game.icon_url, DiskCacheStrategy.DATA)

            // アイコン枠
            contentAnswerGameLayout.findViewById<ImageView>(2131362117).setImageResourceSafely(2131231164)

            // ゲーム名
            contentAnswerGameLayout.findViewById<TextView>(2131362120).text = feed.post.content.question.game.name
        }

        // 回答タイトル
        itemView.findViewById<TextView>(2131362114).also { contentAnswerResponseTitleText ->
            val text = context.getString(2131951758, feed.post.user.name)
            // The answer title line is built from the poster's name, not from a title field, and a
            // tap opens the answer URL content.url.
            contentAnswerResponseTitleText.setHtmlText(text)
            contentAnswerResponseTitleText.setOnClickListener {
                onItemClickListener.onItemClick(feed.post.content.url)
            }

            // The start icon is sized to an iconSize square; if the drawable is missing the title
            // has no icon.
            ContextCompat.getDrawable(context, 2131230844)?.also {
                it.setBounds(0, 0, iconSize, iconSize)
            }.also {
                contentAnswerResponseTitleText.setCompoundDrawables(it, null, null, null)
            }
        }

        // 回答本文
        itemView.findViewById<View>(2131362099).setOnClickListener {
            // The body container, the body text and the title all open the same answer URL, while
            // links inside the text open the link that was tapped.
            onItemClickListener.onItemClick(feed.post.content.url)
        }

        itemView.findViewById<LinkTextView>(2131362113).also {
            it.setText(feed.post.content.body)
            it.setOnClickListener {
                onItemClickListener.onItemClick(feed.post.content.url)
            }
            it.setOnLinkClickListener(object : LinkTextView.OnLinkClickListener {
                override fun onLinkClick(link: String) {
                    onItemClickListener.onItemClick(link)
                }
            })

            if (classType == Const.ClassType.POST_DETAIL) {
                it.setTextIsSelectable(true)
            }
        }

        // 回答画像
        val thumbnailUrl = feed.post.content.image.thumbnail_url
        val answerImageUrl = feed.post.content.image.url

        // The answer image block is shown only when there is a thumbnail URL; the thumbnail is
        // what gets displayed, and the zoom tap uses the full image URL.
        ViewUtils.setVisible(itemView.findViewById<View>(2131362112), thumbnailUrl.isNotEmpty())
        if (thumbnailUrl.isNotEmpty()) {
            // 画像のフレーム
            val contentAnswerResponseBodyFrame = itemView.findViewById<ImageView>(2131362110)
            // The overlay frame stays hidden until the thumbnail arrives, so no frame shows around
            // an empty or failed image.
            ViewUtils.hide(contentAnswerResponseBodyFrame)

            // 画像
            val image = itemView.findViewById<ImageView>(2131362111)
            Glide.with(image.context)
                .load(thumbnailUrl)
                .placeholder(2131100392)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // The height is fixed at frameWidth pixels and the width follows the
                        // thumbnail's aspect ratio in integer math: with frameWidth 200, a 300x150
                        // thumbnail becomes 400x200 and a 100x300 one becomes 66x200.
                        val width = frameWidth * resource.intrinsicWidth / resource.intrinsicHeight
                        val height = frameWidth

                        Logger2.verbose("### frameWidth:[$width] frameHeight:[$height] ###")

                        // A single FrameLayout.LayoutParams instance sizes both the image and the
                        // overlay frame, so the frame matches the image exactly; both views are
                        // assumed to sit in a FrameLayout.
                        val params = FrameLayout.LayoutParams(width, height)
                        image.layoutParams = params
                        image.scaleType = ImageView.ScaleType.CENTER_CROP
                        image.setImageDrawable(resource)

                        contentAnswerResponseBodyFrame.layoutParams = params
                        contentAnswerResponseBodyFrame.setImageResourceSafely(2131231353)
                        ViewUtils.setVisible(contentAnswerResponseBodyFrame, true)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

            image.setOnClickListener {
                // Zoom receives a one-item list. The first MultipleCmnEntity stays default and the
                // second holds the full-size URL with the image's width and height, opened at
                // position 0.
                val imageList = ArrayList<MultipleImageEntity>().apply {
                    add(MultipleImageEntity(
                        MultipleCmnEntity(),
                        MultipleCmnEntity(
                            url = answerImageUrl,
                            width = feed.post.content.image.width,
                            height = feed.post.content.image.height
                        )
                    ))
                }

                Bus.post(ImageZoomEvent(images = imageList, position = 0, classType = classType))
            }
        }

        // 質問タイトル
        itemView.findViewById<TextView>(2131362109).also { questionTitleText ->
            questionTitleText.text = feed.post.content.question.title
            questionTitleText.setOnClickListener {
                // The question title, the question body container and the question body text all
                // open the question URL.
                onItemClickListener.onItemClick(feed.post.content.question.url)
            }

            ContextCompat.getDrawable(context, 2131231313)?.also {
                it.setBounds(0, 0, iconSize, iconSize)
            }.also {
                questionTitleText.setCompoundDrawables(it, null, null, null)
            }
        }

        // 質問本文
        itemView.findViewById<View>(2131362108).setOnClickListener {
            onItemClickListener.onItemClick(feed.post.content.question.url)
        }

        itemView.findViewById<LinkTextView>(2131362107).also {
            it.text = feed.post.content.question.body
            it.setOnClickListener {
                onItemClickListener.onItemClick(feed.post.content.question.url)
            }
            it.setOnLinkClickListener(object : LinkTextView.OnLinkClickListener {
                override fun onLinkClick(link: String) {
                    // A link tapped inside the question body opens the question URL, not the
                    // tapped link, unlike the answer body above.
                    onItemClickListener.onItemClick(feed.post.content.question.url)
                }
            })

            if (classType == Const.ClassType.POST_DETAIL) {
                it.setTextIsSelectable(true)
            }
        }

        // 質問画像
        val questionThumbnailUrl = feed.post.content.question.image.thumbnail_url
        val questionImageUrl = feed.post.content.question.image.url

        // The question image goes through the same thumbnail-sized frame flow as the answer image,
        // using the question's own image fields.
        ViewUtils.setVisible(itemView.findViewById<View>(2131362106), questionThumbnailUrl.isNotEmpty())
        if (questionThumbnailUrl.isNotEmpty()) {
            // 画像のフレーム
            val contentAnswerRequestBodyFrame = itemView.findViewById<ImageView>(2131362104)
            ViewUtils.hide(contentAnswerRequestBodyFrame)

            // 画像
            val image = itemView.findViewById<ImageView>(2131362105)
            Glide.with(image.context)
                .load(questionThumbnailUrl)
                .placeholder(2131100392)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        val width = frameWidth * resource.intrinsicWidth / resource.intrinsicHeight
                        val height = frameWidth

                        Logger2.verbose("### frameWidth:[$width] frameHeight:[$height] ###")

                        val params = FrameLayout.LayoutParams(width, height)
                        image.layoutParams = params
                        image.scaleType = ImageView.ScaleType.CENTER_CROP
                        image.setImageDrawable(resource)

                        contentAnswerRequestBodyFrame.layoutParams = params
                        contentAnswerRequestBodyFrame.setImageResourceSafely(2131231353)
                        ViewUtils.setVisible(contentAnswerRequestBodyFrame, true)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

            image.setOnClickListener {
                val imageList = ArrayList<MultipleImageEntity>().apply {
                    add(MultipleImageEntity(
                        MultipleCmnEntity(),
                        MultipleCmnEntity(
                            url = questionImageUrl,
                            width = feed.post.content.question.image.width,
                            height = feed.post.content.question.image.height
                        )
                    ))
                }

                Bus.post(ImageZoomEvent(images = imageList, position = 0, classType = classType))
            }
        }
    }

    /**
     *   質問フィードの処理
     */
    fun bindQuestionFeed(itemView: View, feed: FeedEntity, classType: Const.ClassType) {
        // コントローラーの生存チェック
        if (recyclerView == null) {
            return
        }

        // ユーザー名
        itemView.findViewById<TextView>(2131362124).also { contentNameText ->
            val text = context.getString(2131951761, feed.post.user.name)
            contentNameText.setHtmlText(text)
            contentNameText.setOnClickListener {
                val url = WebUrls.toUrl("/user/profile/${feed.post.user.id}")
                onItemClickListener.onItemClick(url, feed.post.is_mine)
            }
        }

        // ゲーム情報
        itemView.findViewById<View>(2131362150).also { contentQuestionGameLayout ->
            contentQuestionGameLayout.setOnClickListener {
                onItemClickListener.onItemClick(feed.post.content.game.url)
            }

            // アイコン
            contentQuestionGameLayout.findViewById<ImageView>(2131362118)
                .loadImageCached(feed.post.content.game.icon_url, DiskCacheStrategy.DATA)

            // アイコン枠
            contentQuestionGameLayout.findViewById<ImageView>(2131362117).setImageResourceSafely(2131231164)

            // ゲーム名
            contentQuestionGameLayout.findViewById<TextView>(2131362120).text = feed.post.content.game.name
        }

        // タイトル
        itemView.findViewById<TextView>(2131362152).also { titleText ->
            titleText.text = feed.post.content.title
            titleText.setOnClickListener {
                // The title and body open content.url, while links inside the body open the tapped
                // link.
                onItemClickListener.onItemClick(feed.post.content.url)
            }

            ContextCompat.getDrawable(context, 2131231313)?.also {
                it.setBounds(0, 0, iconSize, iconSize)
            }.also {
                titleText.setCompoundDrawables(it, null, null, null)
            }
        }

        // 本文
        itemView.findViewById<View>(2131362148).setOnClickListener {
            onItemClickListener.onItemClick(feed.post.content.url)
        }

        itemView.findViewById<LinkTextView>(2131362147).also {
            it.setOnLinkClickListener(object : LinkTextView.OnLinkClickListener {
                override fun onLinkClick(link: String) {
                    onItemClickListener.onItemClick(link)
                }
            })
            it.text = feed.post.content.body
            it.setOnClickListener {
                onItemClickListener.onItemClick(feed.post.content.url)
            }
            if (classType == Const.ClassType.POST_DETAIL) {
                it.setTextIsSelectable(true)
            }
        }

        // 画像
        val thumbnailUrl = feed.post.content.image.thumbnail_url
        val contentImageUrl = feed.post.content.image.url

        // Same thumbnail-sized frame flow as in bindAnswerFeed; e.g. with frameWidth 200, a
        // 400x200 thumbnail is shown at 400x200.
        ViewUtils.setVisible(itemView.findViewById<View>(2131362146), thumbnailUrl.isNotEmpty())
        if (thumbnailUrl.isNotEmpty()) {
            // 画像のフレーム
            val contentQuestionBodyFrame = itemView.findViewById<ImageView>(2131362144)
            ViewUtils.hide(contentQuestionBodyFrame)

            // 画像
            val image = itemView.findViewById<ImageView>(2131362145)
            Glide.with(image.context)
                .load(thumbnailUrl)
                .placeholder(2131100392)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        val width = frameWidth * resource.intrinsicWidth / resource.intrinsicHeight
                        val height = frameWidth

                        Logger2.verbose("### frameWidth:[$width] frameHeight:[$height] ###")

                        val params = FrameLayout.LayoutParams(width, height)
                        image.layoutParams = params
                        image.scaleType = ImageView.ScaleType.CENTER_CROP
                        image.setImageDrawable(resource)

                        contentQuestionBodyFrame.layoutParams = params
                        contentQuestionBodyFrame.setImageResourceSafely(2131231353)
                        ViewUtils.setVisible(contentQuestionBodyFrame, true)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

            image.setOnClickListener {
                val imageList = ArrayList<MultipleImageEntity>().apply {
                    add(MultipleImageEntity(
                        MultipleCmnEntity(),
                        MultipleCmnEntity(
                            url = contentImageUrl,
                            width = feed.post.content.image.width,
                            height = feed.post.content.image.height
                        )
                    ))
                }

                Bus.post(ImageZoomEvent(images = imageList, position = 0, classType = classType))
            }
        }
    }

    /**
     *   フォローオプションの処理
     */
    fun setFollowOptionView(itemView: View, feed: FeedEntity, classType: Const.ClassType, isCommentHeader: Boolean = false) {
        // Unlike the post binders this has no recyclerView guard, so it also binds after release.
        // The follow icon appears only on posts by other users. On the user's own post the icon is
        // hidden and the header name is capped at nameMaxWidth instead.
        itemView.findViewById<ImageView>(2131362359).also { followOptionIcon ->
            ViewUtils.setVisible(followOptionIcon, !feed.post.is_mine)

            if (!feed.post.is_mine) {
                followOptionIcon.setImageResourceSafely(2131231059)
                // The activated state shows whether the poster is already followed.
                followOptionIcon.isActivated = feed.post.is_follow

                // フォローアイコン
                followOptionIcon.setOnClickListener {
                    // The event asks for the opposite of feed.post.is_follow, read at tap time
                    // from the same feed object, so tapping a followed user requests an unfollow.
                    // isCommentHeader is passed on unchanged and is false unless the caller sets
                    // it.
                    Bus.post(
                        FollowConfirmEvent(
                            !feed.post.is_follow,
                            feed.post.user.id,
                            classType,
                            isCommentHeader
                        )
                    )
                }
            } else {
                // 名前の最大横幅
                itemView.findViewById<TextView>(2131362124).maxWidth = nameMaxWidth
            }
        }
    }

    /**
     *   ネイティブ広告の処理
     */
    fun bindNativeAd(itemView: View, entity: NativeAdControlEntity?) {
        // 生存チェック
        entity ?: return

        // プログレスバーを隠す
        ViewUtils.setVisible(itemView.findViewById<View>(2131362805), false)

        // 広告用レイアウト取得
        val nativeAdView = itemView.findViewById<ViewGroup>(2131362632).also {
            // The progress bar is hidden and the ad container shown even while unifiedNativeAd is
            // still null; in that case the container keeps whatever children it already had.
            ViewUtils.setVisible(it, true)
        }

        // 広告のインスタンス
        entity.unifiedNativeAd?.also { nativeAd ->
            if (nativeAdView.childCount > 0) {
                // Old children are removed so that a recycled row shows only the current ad.
                nativeAdView.removeAllViews()
            }

            Logger2.verbose("### インストール広告のViewを設定 ###")

            // A new NativeAdView is inflated on every bind. itemView is cast to ViewGroup only to
            // serve as the inflation parent for layout params.
            nativeAdView.addView(createNativeAdView(itemView as ViewGroup, nativeAd))
        }
    }

    /**
     * インストール広告のレイアウト設定
     */
    private fun createNativeAdView(view: ViewGroup, nativeAd: NativeAd): NativeAdView {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot false the inflated view takes its layout params from the parent but is
        // not added to it; bindNativeAd adds it.
        val adView = inflater.inflate(2131558564, view, false) as NativeAdView

        // アプリアイコン
        if (nativeAd.icon != null && nativeAd.icon.drawable != null) {
            // When the ad has no icon, or the icon has no drawable, a fixed fallback image is
            // shown.
            adView.findViewById<ImageView>(2131362628).setImageDrawable(nativeAd.icon.drawable)
        } else {
            adView.findViewById<ImageView>(2131362628).setImageResource(2131231312)
        }

        // アイコン枠線
        adView.findViewById<ImageView>(2131362629).setImageResourceSafely(2131231166)

        // 広告のヘッドライン（タイトル）
        if (nativeAd.headline != null) {
            adView.findViewById<TextView>(2131362627).text = nativeAd.headline
            adView.findViewById<TextView>(2131362626).text = nativeAd.headline
            // The headline is written into two text views, but only the first is registered as
            // headlineView.
            adView.headlineView = adView.findViewById(2131362627)
        }

        // ボディ
        if (nativeAd.body != null) {
            // The body text is shown but not registered as an asset view.
            adView.findViewById<TextView>(2131362623).text = nativeAd.body
        }

        // メディア
        adView.mediaView = adView.findViewById<MediaView>(2131362622)
        // Images that the SDK later adds into the MediaView get adjustViewBounds, so they keep
        // their aspect ratio; ChildChangeListener applies the same rule.
        adView.mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                // 画像は縦横比を保って表示する
                if (child is ImageView) {
                    child.adjustViewBounds = true
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        })

        // 広告評価
        Logger2.verbose("### 星評価:[${nativeAd.starRating}] ###")
        // The rating view is visible whenever the ad has a rating.
        ViewUtils.setVisible(adView.findViewById<View>(2131362630), nativeAd.starRating != null)
        if (nativeAd.starRating != null) {
            adView.findViewById<ImageView>(2131362630).also {
                // Only exact values from 1.0 to 5.0 in steps of 0.5 match; a rating such as 3.7
                // leaves the view visible with the image from the inflated layout.
                when (nativeAd.starRating) {
                    1.0 -> it.setImageResourceSafely(2131231314)
                    1.5 -> it.setImageResourceSafely(2131231315)
                    2.0 -> it.setImageResourceSafely(2131231316)
                    2.5 -> it.setImageResourceSafely(2131231317)
                    3.0 -> it.setImageResourceSafely(2131231318)
                    3.5 -> it.setImageResourceSafely(2131231319)
                    4.0 -> it.setImageResourceSafely(2131231320)
                    4.5 -> it.setImageResourceSafely(2131231321)
                    5.0 -> it.setImageResourceSafely(2131231322)
                }
            }
        }

        // 広告主
        ViewUtils.setVisible(adView.findViewById<View>(2131362620), nativeAd.advertiser != null)
        if (nativeAd.advertiser != null) {
            // The advertiser and store views are shown, filled and registered only when their
            // value is non-null.
            adView.findViewById<TextView>(2131362620).text = nativeAd.advertiser
            adView.advertiserView = adView.findViewById(2131362620)
        }

        // ストア名
        ViewUtils.setVisible(adView.findViewById<View>(2131362631), nativeAd.store != null)
        if (nativeAd.store != null) {
            adView.findViewById<TextView>(2131362631).text = nativeAd.store
            adView.storeView = adView.findViewById(2131362631)
        }

        // 行動喚起ボタン
        if (nativeAd.callToAction != null) {
            adView.findViewById<Button>(2131362624).text = nativeAd.callToAction
            // The call-to-action is filled and registered only when present; this method does not
            // change its visibility.
            adView.callToActionView = adView.findViewById(2131362624)
        }

        // 画像枠
        adView.findViewById<AppCompatImageView>(2131362625).setImageResource(2131231353)

        // 広告オブジェクト
        adView.setNativeAd(nativeAd)

        return adView
    }

    /**
     *   トピックフィードの処理
     */
    fun bindTopicFeed(itemView: View, feed: FeedEntity, classType: Const.ClassType) {
        // コントローラーの生存チェック
        if (recyclerView == null) {
            return
        }

        // ユーザー名
        itemView.findViewById<TextView>(2131362124).also { contentNameText ->
            val text = context.getString(2131951762, feed.post.user.name)
            contentNameText.setHtmlText(text)
            contentNameText.setOnClickListener {
                val url = WebUrls.toUrl("/user/profile/${feed.post.user.id}")
                onItemClickListener.onItemClick(url, feed.post.is_mine)
            }
        }

        // ゲーム情報
        itemView.findViewById<View>(2131362159).also { contentTopicGameLayout ->
            contentTopicGameLayout.setOnClickListener {
                onItemClickListener.onItemClick(feed.post.content.game.url)
            }

            // アイコン
            contentTopicGameLayout.findViewById<ImageView>(2131362118)
                .loadImageCached(feed.post.content.game.icon_url, DiskCacheStrategy.DATA)

            // アイコン枠
            contentTopicGameLayout.findViewById<ImageView>(2131362117).setImageResourceSafely(2131231164)

            // ゲーム名
            contentTopicGameLayout.findViewById<TextView>(2131362120).text = feed.post.content.game.name
        }

        // タイトル
        itemView.findViewById<TextView>(2131362161).also { titleText ->
            titleText.text = feed.post.content.topic_name
            // The title shows topic_name; the title, the body container and the body text open
            // content.url, while links inside the body open the tapped link.
            titleText.setOnClickListener {
                onItemClickListener.onItemClick(feed.post.content.url)
            }

            ContextCompat.getDrawable(context, 2131231356)?.also {
                it.setBounds(0, 0, iconSize, iconSize)
            }.also {
                titleText.setCompoundDrawables(it, null, null, null)
            }
        }

        // 内容
        itemView.findViewById<View>(2131362157).setOnClickListener {
            onItemClickListener.onItemClick(feed.post.content.url)
        }

        itemView.findViewById<LinkTextView>(2131362156).also {
            it.setOnLinkClickListener(object : LinkTextView.OnLinkClickListener {
                override fun onLinkClick(link: String) {
                    onItemClickListener.onItemClick(link)
                }
            })
            it.text = feed.post.content.body
            it.setOnClickListener {
                onItemClickListener.onItemClick(feed.post.content.url)
            }
            if (classType == Const.ClassType.POST_DETAIL) {
                it.setTextIsSelectable(true)
            }
        }

        // 画像
        val thumbnailUrl = feed.post.content.image.thumbnail_url
        val contentImageUrl = feed.post.content.image.url

        // The topic image uses the same thumbnail-sized frame flow as bindAnswerFeed.
        ViewUtils.setVisible(itemView.findViewById<View>(2131362155), thumbnailUrl.isNotEmpty())
        if (thumbnailUrl.isNotEmpty()) {
            // 画像のフレーム
            val contentTopicBodyFrame = itemView.findViewById<ImageView>(2131362153)
            ViewUtils.hide(contentTopicBodyFrame)

            // 画像
            val image = itemView.findViewById<ImageView>(2131362154)
            Glide.with(image.context)
                .load(thumbnailUrl)
                .placeholder(2131100392)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        val width = frameWidth * resource.intrinsicWidth / resource.intrinsicHeight
                        val height = frameWidth

                        Logger2.verbose("### frameWidth:[$width] frameHeight:[$height] ###")

                        val params = FrameLayout.LayoutParams(width, height)
                        image.layoutParams = params
                        image.scaleType = ImageView.ScaleType.CENTER_CROP
                        image.setImageDrawable(resource)

                        contentTopicBodyFrame.layoutParams = params
                        contentTopicBodyFrame.setImageResourceSafely(2131231353)
                        ViewUtils.setVisible(contentTopicBodyFrame, true)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

            image.setOnClickListener {
                val imageList = ArrayList<MultipleImageEntity>().apply {
                    add(
                        MultipleImageEntity(
                            MultipleCmnEntity(),
                            MultipleCmnEntity(
                                url = contentImageUrl,
                                width = feed.post.content.image.width,
                                height = feed.post.content.image.height
                            )
                        )
                    )
                }

                Bus.post(ImageZoomEvent(images = imageList, position = 0, classType = classType))
            }
        }
    }

    /**
     *  コメントのいいね処理
     */
    fun bindCommentLike(itemView: View, feed: FeedEntity, comment: CommentEntity, classType: Const.ClassType) {
        // レイアウト
        ViewUtils.setVisible(itemView.findViewById<View>(2131362031), comment.id.isNotEmpty())

        // 表示判定
        if (comment.id.isEmpty()) return

        // いいねの状態
        val isLiked = comment.is_liked

        // いいねボタン
        itemView.findViewById<View>(2131362036).setOnClickListener {
            // This method has no recyclerView guard, and is_liked is captured at bind time, so a
            // tap sends likeComment or deleteLikeForComment according to the state when the row
            // was bound.
            if (!isLiked) {
                presenter.likeComment(feed.post.id, feed.post.feed_key, feed.post.user.id, comment.id, classType)
            } else {
                presenter.deleteLikeForComment(feed.post.id, comment.id, classType)
            }
        }

        // いいねの数
        val like_count = comment.like_count

        // いいね数
        val commentLikeNumtext = itemView.findViewById<TextView>(2131362035).also {
            // The count text, the icon and the divider follow one rule: all three show only when
            // like_count is 1 or more.
            ViewUtils.setVisible(it, like_count >= 1)
        }

        // 「いいね」アイコン
        val commentLikeIcon = itemView.findViewById<ImageView>(2131362032).also {
            ViewUtils.setVisible(it, like_count >= 1)
            if (like_count >= 1) {
                it.setImageResourceSafely(2131231186)
            }
        }

        // 「いいね」アイコンの区切り線
        ViewUtils.setVisible(itemView.findViewById<View>(2131362033), like_count >= 1)

        if (like_count >= 1) {
            // The count fills the format argument of a string resource, e.g. like_count 3 is
            // passed as 3.
            commentLikeNumtext.text = context.getString(2131951711, like_count)

            // The icon is activated when the current user has liked this comment.
            commentLikeIcon.isActivated = comment.is_liked
            commentLikeIcon.setOnClickListener {
                // The icon and the count both open the like-list page for this comment id.
                val url = WebUrls.toUrl("/app/feed/comment/like?post_comment_id=${comment.id}")
                onItemClickListener.onItemClick(url)
            }

            commentLikeNumtext.setOnClickListener {
                val url = WebUrls.toUrl("/app/feed/comment/like?post_comment_id=${comment.id}")
                onItemClickListener.onItemClick(url)
            }
        }
    }

    /**
     * フィードヘッダーの表示処理
     */
    fun bindFeedHeader(itemView: View, feed: FeedEntity, classType: Const.ClassType) {
        // 生存チェック
        if (recyclerView == null) {
            return
        }

        // ユーザーアイコン
        val thumbnailUrl = feed.post.user.image.thumbnail_url
        // The poster's thumbnail is loaded with DiskCacheStrategy.DATA, and tapping it opens the
        // poster's profile with is_mine passed on.
        itemView.findViewById<ImageView>(2131362163).also { contentUserIconImage ->
            contentUserIconImage.loadImageCached(thumbnailUrl, DiskCacheStrategy.DATA)

            // アイコン枠
            itemView.findViewById<ImageView>(2131362162).setImageResourceSafely(2131231166)

            // タップでユーザー情報へ
            contentUserIconImage.setOnClickListener {
                val url = WebUrls.toUrl("/user/profile/${feed.post.user.id}")
                onItemClickListener.onItemClick(url, feed.post.is_mine)
            }
        }

        // 投稿された時間
        itemView.findViewById<TextView>(2131362115).text = feed.post.created_time

        // オプションアイコン
        itemView.findViewById<ImageView>(2131362130).also { contentPostOptionIcon ->
            contentPostOptionIcon.setImageResourceSafely(2131231307)
            contentPostOptionIcon.setOnClickListener {
                Logger2.verbose("### classType:[$classType] ###")
                // For a post, OptionEvent carries the post id in both id positions, an empty
                // comment id, the post's report source fields, its URL and FeedOrCommentType.FEED;
                // bindCommentItem sends the COMMENT form.
                Bus.post(OptionEvent(feed.post.id, "", feed.post.is_mine, feed.post.id, feed.post.report_source_type, feed.post.report_source_path, feed.post.url, classType, Const.FeedOrCommentType.FEED))
            }
        }

        // ヘッダー領域
        itemView.findViewById<View>(2131362121).setOnClickListener {
            // A tap on the header area opens the comment screen with all three flags false.
            Bus.post(DoCommentEvent(feed, false, false, false, classType))
        }
    }

    /**
     *   ゲームのフレーム画像の処理
     */
    fun bindGameFrame(itemView: View, gameUrl: String)
    {
        // The frame is made visible on every call, whatever gameUrl holds.
        itemView.findViewById<ImageView>(2131362835).also { recommendGameFrame ->
            ViewUtils.setVisible(recommendGameFrame, true)

            // When gameUrl equals "ALL", only a fixed frame image is set and the icon view is not
            // loaded; any other value is loaded as an icon URL under a different frame.
            if (gameUrl == "ALL") {
                recommendGameFrame.setImageResourceSafely(2131231324)
            } else {
                itemView.findViewById<ImageView>(2131362836).loadImageCached(gameUrl, DiskCacheStrategy.DATA)
                recommendGameFrame.setImageResourceSafely(2131231164)
            }
        }
    }

    /**
     *  おすすめの「さらに見る」の処理
     */
    fun bindRecommendMore(itemView: View, content: InsertionContentEntity)
    {
        // The more link is shown only when search_more_url is non-empty; its icon and tap target
        // are set either way.
        val recommendMoreLook = itemView.findViewById<View>(2131362840).also {
            ViewUtils.setVisible(it, content.insertion.recommend.search_more_url.isNotEmpty())
        }

        // 「さらに見る」アイコン
        val drawable = ContextCompat.getDrawable(context, 2131231237)?.also {
            // The icon is bounded to a moreIconSize square and drawn on the right side of the
            // text.
            it.setBounds(0, 0, moreIconSize, moreIconSize)
        }

        recommendMoreLook.findViewById<TextView>(2131362841).also { textView ->
            textView.setCompoundDrawables(null, null, drawable, null)

            textView.setOnClickListener {
                onItemClickListener.onItemClick(content.insertion.recommend.search_more_url)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Storing the RecyclerView enables the guard in the bind methods, and attachView hands
        // this adapter to the presenter.
        this.recyclerView = recyclerView

        // Presenterにアダプターを設定
        presenter.attachView(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        Logger2.verbose("### onDetachedFromRecyclerView call ###")

        // This only flags the presenter as detached; recyclerView stays set, so binding continues
        // until release.
        presenter.setDetached(true)
    }

    /**
     *  おすすめユーザーのフォローボタンの処理
     */
    fun bindRecommendUsers(itemView: View, content: InsertionContentEntity, classType: Const.ClassType) {
        // Indexes 0 and 1 go to the first two slots and every later index goes to the third, so a
        // fourth user rebinds the third slot's button. Only the follow buttons are bound here, not
        // the user details.
        content.insertion.recommend.users.forEachIndexed { index, entity1 ->
            when (index) {
                0 -> {
                    itemView.findViewById<View>(2131362852).apply {
                        bindRecommendUserButton(this, entity1, classType)
                    }
                }
                1 -> {
                    itemView.findViewById<View>(2131362853).apply {
                        bindRecommendUserButton(this, entity1, classType)
                    }
                }
                else -> {
                    itemView.findViewById<View>(2131362854).apply {
                        bindRecommendUserButton(this, entity1, classType)
                    }
                }
            }
        }
    }

    /**
     *  おすすめユーザーの表示
     */
    fun bindRecommendSection(itemView: View, content: InsertionContentEntity, classType: Const.ClassType) {
        // おすすめユーザー(1)
        val recommendUser1 = itemView.findViewById<View>(2131362852).also {
            // All three slots start hidden, and a slot becomes visible again only when a user is
            // bound into it; e.g. with 2 users the third slot stays hidden.
            ViewUtils.setVisible(it, false)
        }

        // (2)
        val recommendUser2 = itemView.findViewById<View>(2131362853).also {
            ViewUtils.setVisible(it, false)
        }

        // (3)
        val recommendUser3 = itemView.findViewById<View>(2131362854).also {
            ViewUtils.setVisible(it, false)
        }

        // Each user fills both its follow button and its details, using the same index-to-slot
        // mapping as bindRecommendUsers.
        content.insertion.recommend.users.forEachIndexed { index, entity1 ->
            when (index) {
                0 -> {
                    bindRecommendUserButton(recommendUser1, entity1, classType)
                    bindRecommendUserView(recommendUser1, entity1)
                }

                1 -> {
                    bindRecommendUserButton(recommendUser2, entity1, classType)
                    bindRecommendUserView(recommendUser2, entity1)
                }

                else -> {
                    bindRecommendUserButton(recommendUser3, entity1, classType)
                    bindRecommendUserView(recommendUser3, entity1)
                }
            }
        }

        // 最後のユーザーの下線を隠す
        val size = content.insertion.recommend.users.size
        // The divider under the last filled slot is hidden for 1 or 2 users; with 3 or more users
        // this code hides no divider.
        when (size) {
            1 -> {
                recommendUser1.findViewById<View>(2131362833).also {
                    ViewUtils.setVisible(it, false)
                }
            }

            2 -> {
                recommendUser2.findViewById<View>(2131362833).also {
                    ViewUtils.setVisible(it, false)
                }
            }
        }

        // さらに見るレイアウト
        ViewUtils.setVisible(itemView.findViewById<View>(2131362840), content.insertion.recommend.search_more_url.isNotEmpty())
    }

    /**
     * スキ検アイコンの表示処理
     */
    fun bindSearchGameIcon(itemView: View, feed: FeedEntity, classType: Const.ClassType) {
        val searchGameIconUrl = feed.post.search_game_icon_url

        // スキ検アイコンレイアウト
        val searchGameIconFrameLayout = itemView.findViewById<View>(2131362909).apply {
            // The layout is shown only for a non-empty icon URL; without one, the method stops
            // before loading the icon or wiring the tap.
            ViewUtils.setVisible(this, searchGameIconUrl.isNotEmpty())
        }

        // 表示判定
        if (searchGameIconUrl.isEmpty()) return

        // ゲームアイコン
        itemView.findViewById<ImageView>(2131362910).loadImageCached(searchGameIconUrl, DiskCacheStrategy.DATA)

        // アイコン枠
        itemView.findViewById<ImageView>(2131362908).setImageResourceSafely(2131231163)

        // レイアウト
        searchGameIconFrameLayout.setOnClickListener {
            // A tap posts CommunityEvent with the post's search_game_id.
            Bus.post(CommunityEvent(feed.post.search_game_id, classType))
        }
    }

    /**
     * コメントアイテムのレイアウト処理
     */
    fun bindCommentItem(itemView: View, feed: FeedEntity, comment: CommentEntity, isAlwaysExpanded: Boolean, classType: Const.ClassType) {
        // コントローラーの生存チェック
        if (recyclerView == null) {
            return
        }

        // コメントレイアウト
        val commentLayout = itemView.findViewById<View>(2131362031).also {
            // The comment layout is shown only when comment.id is non-empty; an empty id hides it
            // and ends the bind.
            ViewUtils.setVisible(it, comment.id.isNotEmpty())
        }

        // 表示判定
        if (comment.id.isEmpty()) {
            return
        }

        // ヘッダーラインの表示
        if (classType != Const.ClassType.POST_DETAIL) {
            // Outside post detail, the header line and spacer show only when
            // comment_count_for_view is 0 or less; e.g. a count of 2 hides both.
            ViewUtils.setVisible(
                itemView.findViewById<View>(2131362029), feed.post.comment_count_for_view <= 0
            )

            // ヘッダー領域のサイズ調整
            ViewUtils.setVisible(
                itemView.findViewById<View>(2131362028), feed.post.comment_count_for_view <= 0
            )
        }

        // 返信
        itemView.findViewById<View>(2131362043).setOnClickListener {
            // Reply posts ResponseCommentEvent with the post and this comment.
            Bus.post(ResponseCommentEvent(feed, comment, classType))
        }

        // ユーザーアイコン
        itemView.findViewById<ImageView>(2131362027).also { commentIconImage ->
            commentIconImage.loadImageCached(comment.user.image.thumbnail_url, DiskCacheStrategy.DATA)

            // アイコン枠
            itemView.findViewById<ImageView>(2131362026).setImageResourceSafely(2131231164)

            // アイコンタップでユーザー情報へ
            commentIconImage.setOnClickListener {
                // The icon and name open the profile of comment.user.
                val url = WebUrls.toUrl("/user/profile/${comment.user.id}")
                onItemClickListener.onItemClick(url, comment.is_mine)
            }
        }

        // ユーザー名
        itemView.findViewById<TextView>(2131362038).also { nameText ->
            nameText.text = comment.user.name

            // 公式マーク
            itemView.findViewById<ImageView>(2131362040).also { commentOfficialImage ->
                ViewUtils.setVisible(commentOfficialImage, comment.user.is_official)
                // The official mark shows, and gets its image, only for official users.
                if (comment.user.is_official) {
                    commentOfficialImage.setImageResourceSafely(2131231304)
                }
            }

            // 名前タップでユーザー情報へ
            nameText.setOnClickListener {
                val url = WebUrls.toUrl("/user/profile/${comment.user.id}")
                onItemClickListener.onItemClick(url, comment.is_mine)
            }
        }

        // コメント本文
        itemView.findViewById<LinkTextView>(2131362019).also { commentBodyText ->
            ViewUtils.setVisible(commentBodyText, comment.comment.isNotEmpty())

            if (comment.comment.isNotEmpty()) {
                // The comment body is parsed as HTML, while bindFeedBody sets the post body as
                // plain text.
                commentBodyText.setHtmlText(comment.comment)

                // コメントタップ時の動作
                if (classType == Const.ClassType.MAIN || classType == Const.ClassType.COMMUNITY) {
                    // On the main and community lists, tapping the body posts DoCommentEvent with
                    // the fourth flag true; other screens get no body tap listener here.
                    commentBodyText.setOnClickListener {
                        Bus.post(DoCommentEvent(feed, false, false, true, classType))
                    }
                }

                // リンク検知
                commentBodyText.setOnLinkClickListener(object : LinkTextView.OnLinkClickListener {
                    override fun onLinkClick(link: String) {
                        onItemClickListener.onItemClick(link)
                    }
                })

                // 「全て表示」
                itemView.findViewById<TextView>(2131362014).also { commentBodyAllTextDisplay ->
                    ViewUtils.setVisible(commentBodyAllTextDisplay, false)

                    // The body is clamped to 5 lines unless isAlwaysExpanded is true or this
                    // comment id is already in expandedCommentIds; bindComment always passes
                    // false.
                    if (!isAlwaysExpanded && !expandedCommentIds.containsKey(comment.id)) {
                        setClampedText(commentBodyAllTextDisplay, commentBodyText, 5)
                        // The listener receives this delegate, the comment and both text views.
                        commentBodyAllTextDisplay.setOnClickListener(
                            FeedCommentClickListener(classType, feed, this@FeedRecyclerDelegate, comment, commentBodyText, commentBodyAllTextDisplay)
                        )
                    }
                }
            }
        }

        // コメント時刻
        itemView.findViewById<TextView>(2131362044).text = comment.comment_time

        // コメントの画像表示
        val imageUrl = comment.image.origin_url
        ViewUtils.setVisible(itemView.findViewById<View>(2131362017), imageUrl.isNotEmpty())

        if (imageUrl.isNotEmpty()) {
            // Post detail uses commentImageMaxSizeMain as the limit, and every other screen uses
            // commentImageMaxSize.
            val maxSize = if (classType == Const.ClassType.POST_DETAIL) {
                commentImageMaxSizeMain
            } else {
                commentImageMaxSize
            }

            // 画像とフレーム
            val commentBodyImage = itemView.findViewById<ImageView>(2131362016)
            val commentBodyFrame = itemView.findViewById<ImageView>(2131362015)

            val thumbnailImage = comment.image.thumbnail
            val commentWidth = thumbnailImage.width
            val commentHeight = thumbnailImage.height
            // The thumbnail size is treated as dp: the longer side is capped at maxSize and the
            // other side scaled by the same ratio, while smaller images keep their size, all
            // multiplied by density into pixels. E.g. with maxSize 150 and density 2, a 300x100
            // thumbnail becomes 300x100 px (2*150*100/300 = 100) and a 100x50 one becomes 200x100
            // px.
            val params = when {
                commentWidth >= commentHeight -> {
                    when {
                        commentWidth >= maxSize -> {
                            FrameLayout.LayoutParams((maxSize * density).toInt(), (maxSize * density * commentHeight / commentWidth).toInt())
                        }
                        else -> {
                            FrameLayout.LayoutParams((commentWidth * density).toInt(), (commentHeight * density).toInt())
                        }
                    }
                }
                else -> {
                    when {
                        commentHeight >= maxSize -> {
                            FrameLayout.LayoutParams((density * maxSize * commentWidth / commentHeight).toInt(), (maxSize * density).toInt())
                        }
                        else -> {
                            FrameLayout.LayoutParams((commentWidth * density).toInt(), (commentHeight * density).toInt())
                        }
                    }
                }
            }

            // Both views share one params object so the overlay frame outlines the exact image
            // size.
            commentBodyImage.layoutParams = params
            commentBodyFrame.layoutParams = params

            // 画像の読み込み
            commentBodyImage.loadImageCached(imageUrl, DiskCacheStrategy.DATA)
            commentBodyFrame.setImageResourceSafely(2131231353)

            // 画像タップで拡大表示
            commentBodyImage.setOnClickListener {
                // Zoom gets a one-item list that holds only the original-size URL, with default
                // width and height.
                ArrayList<MultipleImageEntity>().apply {
                    add(
                        MultipleImageEntity(
                            MultipleCmnEntity(), MultipleCmnEntity(imageUrl)
                        )
                    )
                }.also { list ->
                    Bus.post(ImageZoomEvent(images = list, position = 0, classType = classType))
                }
            }
        }

        // オプションメニュー
        itemView.findViewById<ImageView>(2131362041).also { commentOption ->
            commentOption.setImageResourceSafely(2131231307)

            commentOption.setOnClickListener {
                // For a comment, OptionEvent carries comment.id in both id positions, the
                // comment's own ownership and report fields, the post URL and
                // FeedOrCommentType.COMMENT.
                Bus.post(OptionEvent(feed.post.id, comment.id, comment.is_mine, comment.id, comment.report_source_type, comment.report_source_path, feed.post.url, classType, Const.FeedOrCommentType.COMMENT))
            }
        }

        // コメントレイアウト
        commentLayout.setOnClickListener {
            // A tap on the comment area outside the inner targets opens the comment screen for the
            // whole post.
            Bus.post(DoCommentEvent(feed, false, false, false, classType))
        }
    }

    /**
     * ユーザー情報・フィード投稿内容の表示
     */
    fun bindFeedBody(itemView: View, feed: FeedEntity, classType: Const.ClassType) {
        // コントローラーの生存判定
        if (recyclerView == null) {
            return
        }

        // タイトル（投稿者の名前表示）
        itemView.findViewById<TextView>(2131362124).also { contentNameText ->
            contentNameText.setHtmlText(context.getString(2131951759, feed.post.user.name))

            // 公式マーク
            itemView.findViewById<ImageView>(2131362125).also { contentOfficialImage ->
                ViewUtils.setVisible(contentOfficialImage, feed.post.user.is_official)
                // The official mark shows, and gets its image, only for official posters.
                if (feed.post.user.is_official) {
                    contentOfficialImage.setImageResourceSafely(2131231304)
                }
            }

            // タップ動作
            contentNameText.setOnClickListener {
                val url = WebUrls.toUrl("/user/profile/${feed.post.user.id}")
                onItemClickListener.onItemClick(url, feed.post.is_mine)
            }
        }

        // 本文内容
        itemView.findViewById<LinkTextView>(2131362128).also { contentPlainBodyText ->
            // リンクタップ
            contentPlainBodyText.setOnLinkClickListener(object : LinkTextView.OnLinkClickListener {
                override fun onLinkClick(link: String) {
                    onItemClickListener.onItemClick(link)
                }
            })
            // The body is set as plain text here, while the name above is parsed as HTML.
            contentPlainBodyText.setText(feed.post.content.body)

            // 一覧では本文を省略表示する
            if (classType == Const.ClassType.MAIN || classType == Const.ClassType.COMMUNITY) {
                // On the main and community lists the body is clamped to 5 lines, and the expand
                // text opens the comment screen instead of expanding in place; other screens do
                // not clamp.
                itemView.findViewById<TextView>(2131362127).also { allTextDisplay ->
                    setClampedText(allTextDisplay, contentPlainBodyText, 5)
                    allTextDisplay.setOnClickListener {
                        Bus.post(DoCommentEvent(feed, false, false, false, classType))
                    }
                }
            }

            // テキストコピー処理
            if (classType == Const.ClassType.POST_DETAIL) {
                contentPlainBodyText.setTextIsSelectable(true)
            }

            // A body tap opens the comment screen on every screen, including post detail, where
            // the text is also selectable.
            contentPlainBodyText.setOnClickListener {
                Bus.post(
                    DoCommentEvent(
                        feed,
                        false,
                        false,
                        false,
                        classType
                    )
                )
            }
        }

        // All four image containers start hidden and the branch below shows at most one again, so
        // non-image posts and unknown layout ids show none.
        ViewUtils.setVisible(
            itemView.findViewById<View>(2131361946), false
        )
        ViewUtils.setVisible(
            itemView.findViewById<View>(2131361947), false
        )
        ViewUtils.setVisible(
            itemView.findViewById<View>(2131361948), false
        )
        ViewUtils.setVisible(
            itemView.findViewById<View>(2131361949), false
        )

        // imageLayoutId "1" to "4" show that many leading entries of content.images, and "" uses
        // the single content.image; images has to hold at least as many entries as the id names,
        // or the indexing throws.
        if (feed.post.content.attribute == Const.AttributeType.IMAGE.typeId) {
            // 画像レイアウト別の表示処理
            when (feed.post.content.imageLayoutId) {
                "1" -> {
                    bindSingleImageLayout(itemView, feed, classType)
                }

                "2" -> {
                    bindTwoImages(itemView, feed, classType)
                }

                "3" -> {
                    bindThreeImages(itemView, feed, classType)
                }

                "4" -> {
                    bindFourImages(itemView, feed, classType)
                }

                "" -> {
                    bindPlainImageLayout(itemView, feed, classType)
                }
            }
        }

        // アイテム全体の押下でコメント画面を開く
        itemView.setOnClickListener {
            // A tap anywhere on the item opens the comment screen with all three flags false.
            Bus.post(DoCommentEvent(feed, false, false, false, classType))
        }
    }

    /**
     * 事前登録フィードの処理
     */
    fun bindPreRegistration(itemView: View, feed: FeedEntity) {
        // コントローラーの生存チェック
        if (recyclerView == null) {
            return
        }

        // ユーザー名
        itemView.findViewById<TextView>(2131362124).also { contentNameText ->
            contentNameText.setHtmlText(context.getString(2131951760, feed.post.user.name))

            // リンクタップ
            contentNameText.setOnClickListener {
                val url = WebUrls.toUrl("/user/profile/${feed.post.user.id}")
                onItemClickListener.onItemClick(url, feed.post.is_mine)
            }
        }

        // ゲーム画像
        val creativeImageUrl = feed.post.content.creative_image_url

        // A non-empty creative_image_url selects the large layout and hides the small one;
        // otherwise the small icon layout is shown and the large one hidden, so exactly one of
        // them is visible after each bind. Each layout has its own views for the name, publisher
        // and release date.
        if (creativeImageUrl.isNotEmpty()) {
            // 大画像レイアウト
            itemView.findViewById<View>(2131362134).also { contentPreRegistrationLayout1 ->
                ViewUtils.setVisible(contentPreRegistrationLayout1, true)
                ViewUtils.setVisible(itemView.findViewById<View>(2131362135), false)
                contentPreRegistrationLayout1.setOnClickListener {
                    // Both layouts open the game URL when tapped.
                    onItemClickListener.onItemClick(feed.post.content.game.url)
                }
            }

            // 画像
            itemView.findViewById<ImageView>(2131362132).loadImageCached(creativeImageUrl, DiskCacheStrategy.DATA)

            // 画像枠
            itemView.findViewById<ImageView>(2131362131).setImageResourceSafely(2131231305)

            // ゲーム名
            itemView.findViewById<TextView>(2131362142).text = feed.post.content.game.name

            // 発売元
            itemView.findViewById<TextView>(2131362136).text = feed.post.content.publisher_name

            // 発売日
            itemView.findViewById<TextView>(2131362138).text = feed.post.content.release_date
        } else {
            // 小画像レイアウト
            itemView.findViewById<View>(2131362135).also { contentPreRegistrationLayout2 ->
                ViewUtils.setVisible(contentPreRegistrationLayout2, true)
                ViewUtils.setVisible(itemView.findViewById<View>(2131362134), false)
                contentPreRegistrationLayout2.setOnClickListener {
                    onItemClickListener.onItemClick(feed.post.content.game.url)
                }
            }

            // アイコン画像
            itemView.findViewById<ImageView>(2131362141).loadImageCached(feed.post.content.game.icon_url, DiskCacheStrategy.DATA)

            // アイコン枠
            itemView.findViewById<ImageView>(2131362140).setImageResourceSafely(2131231167)

            // ゲーム名
            itemView.findViewById<TextView>(2131362143).text = feed.post.content.game.name

            // 発売元
            itemView.findViewById<TextView>(2131362137).text = feed.post.content.publisher_name

            // 発売日
            itemView.findViewById<TextView>(2131362139).text = feed.post.content.release_date
        }
    }

    /**
     * OGP情報の表示処理
     */
    fun bindOgpFeed(itemView: View, feed: FeedEntity) {
        // コントローラーの生存チェック
        if (recyclerView == null) {
            return
        }

        // レイアウト(1)
        val ogpPattern1 = itemView.findViewById<View>(2131362674).apply {
            // All three preview layouts start hidden, so a non-OGP post shows none, and otherwise
            // only the chosen branch shows its layout again.
            ViewUtils.setVisible(this, false)
        }

        // レイアウト(2)
        val ogpPattern2 = itemView.findViewById<View>(2131362675).apply {
            ViewUtils.setVisible(this, false)
        }

        // レイアウト(3)
        val ogpPattern3 = itemView.findViewById<View>(2131362676).also {
            ViewUtils.setVisible(it, false)
        }

        if (Const.AttributeType.OGP.typeId != feed.post.content.attribute) {
            return
        }

        // プレビュー情報
        val url = feed.post.content.ogp.image.url
        val previewTitle = feed.post.content.ogp.title
        val previewBody = feed.post.content.ogp.description
        val ogpUrl = feed.post.content.ogp.url
        val previewImageWidth = feed.post.content.ogp.image.width
        val previewImageHeight = feed.post.content.ogp.image.height

        // A missing URL or a side of 60 or less gives the text-only layout; both sides up to 200
        // give the small image; anything else gives the large one. E.g. 300x50 is text-only,
        // 150x80 small and 640x120 large.
        if (url.isEmpty() || previewImageWidth <= 60 || previewImageHeight <= 60) {

            // レイアウト(1)：画像なし
            ViewUtils.setVisible(ogpPattern1, true)

            itemView.findViewById<TextView>(2131362680).text = previewTitle

            itemView.findViewById<TextView>(2131362670).text = previewBody

            // In all three layouts the title, description and URL are shown, and a tap on the
            // layout opens the OGP URL.
            itemView.findViewById<TextView>(2131362683).text = ogpUrl

            // リンクタップ
            ogpPattern1.setOnClickListener {
                onItemClickListener.onItemClick(ogpUrl)
            }
        } else if (previewImageWidth <= 200 && previewImageHeight <= 200) {

            // レイアウト(2)：小画像
            ViewUtils.setVisible(ogpPattern2, true)

            // 画像
            itemView.findViewById<ImageView>(2131362679).loadImageCached(url, DiskCacheStrategy.DATA)

            // 画像枠
            itemView.findViewById<ImageView>(2131362678).setImageResourceSafely(2131231167)

            itemView.findViewById<TextView>(2131362681).text = previewTitle

            itemView.findViewById<TextView>(2131362671).text = previewBody

            itemView.findViewById<TextView>(2131362684).text = ogpUrl

            // リンクタップ
            ogpPattern2.setOnClickListener {
                onItemClickListener.onItemClick(ogpUrl)
            }
        } else {

            // レイアウト(3)：大画像
            ViewUtils.setVisible(ogpPattern3, true)

            // 画像枠
            itemView.findViewById<ImageView>(2131362677).setImageResourceSafely(2131231305)

            // OGP画像（最大横幅を超える場合は最大サイズで読み込む）
            itemView.findViewById<ImageView>(2131362673).also { ogpLargeImage ->
                if (previewImageWidth > contentWidth) {
                    ogpLargeImage.loadImageSizedDirect(url, contentWidth, contentHeight, DiskCacheStrategy.DATA)
                } else {
                    ogpLargeImage.loadImageSizedDirect(url, previewImageWidth, previewImageHeight, DiskCacheStrategy.DATA)
                }
            }

            itemView.findViewById<TextView>(2131362682).text = previewTitle

            itemView.findViewById<TextView>(2131362672).text = previewBody

            itemView.findViewById<TextView>(2131362685).text = ogpUrl

            // リンクタップ
            ogpPattern3.setOnClickListener {
                onItemClickListener.onItemClick(ogpUrl)
            }
        }
    }

    /**
     * コメントアイテムを描画（省略表示あり）
     */
    fun bindComment(itemView: View, feed: FeedEntity, comment: CommentEntity, classType: Const.ClassType) {
        // Comments bound through this path can always be collapsed, unless their id was expanded
        // earlier.
        bindCommentItem(itemView, feed, comment, false, classType)
    }

    // 指定行数を超える本文を省略表示する
    private fun setClampedText(ellipsis: TextView?, bodyText: TextView, lineMaxLength: Int) {
        // Used for comment bodies and the post body at 5 lines, and for recommended-user
        // introductions at 3 lines with no expand view.
        if (ellipsis != null) {
            ViewUtils.setVisible(ellipsis, false)
        }
        // The body stays hidden while the posted block waits for layout, and that block shows it
        // again in both outcomes.
        ViewUtils.hide(bodyText)

        // 描画後に行数を判定する
        bodyText.post {
            // lineCount is only valid after layout, which is why the check runs in a posted block;
            // bodies within the limit are left unchanged.
            if (bodyText.lineCount > lineMaxLength) {
                if (ellipsis != null) {
                    ViewUtils.setVisible(ellipsis, true)
                }
                // 「全て表示」アイコン
                val drawable = ContextCompat.getDrawable(context, 2131230843)
                // The expand view shows, with its icon sized ellipsisWidth by ellipsisHeight, only
                // when text is cut.
                drawable?.setBounds(0, 0, ellipsisWidth, ellipsisHeight)
                ellipsis?.setCompoundDrawables(drawable, null, null, null)

                val end = bodyText.layout.getLineEnd(lineMaxLength - 1) - 1
                val text = bodyText.text.subSequence(0, end - 1)
                bodyText.text = text.toString() + "…"
            }
            ViewUtils.setVisible(bodyText, true)
        }
    }

    /**
     *  おすすめユーザーのフォローボタン処理
     */
    private fun bindRecommendUserButton(view: View, entity: RecommendUserEntity, classType: Const.ClassType) {
        // Showing the slot here is what makes it visible in bindRecommendSection.
        ViewUtils.setVisible(view, true)

        // 「フォロー」アイコン
        val drawable = ContextCompat.getDrawable(context, 2131231325)?.also {
            it.setBounds(0, 0, followIconSize, followIconSize)
        }

        view.findViewById<TextView>(2131362834).also { followButton ->
            followButton.setCompoundDrawables(if (entity.is_follow) null else drawable, null, null, null)
            if (entity.is_follow) {
                followButton.setTextColor(ContextCompat.getColor(context, 2131100384))
                followButton.setText(2131952207)
                followButton.setBackgroundResource(2131230907)
            } else {
                followButton.setTextColor(ContextCompat.getColor(context, 2131100334))
                followButton.setText(2131952203)
                followButton.setBackgroundResource(2131230906)
            }

            // 押下
            followButton.setOnClickListener {
                // The wrapped confirm event asks for the opposite of entity.is_follow, read at tap
                // time, with the user id from basics and isCommentHeader false.
                Bus.post(RecommendFollowEvent(FollowConfirmEvent(!entity.is_follow, entity.basics.id, classType, false)))
            }
        }
    }

    /**
     * 画像1枚（複数画像リストの先頭）
     */
    private fun bindSingleImageLayout(view: View, feed: FeedEntity, classType: Const.ClassType) {
        // 画像レイアウト
        view.findViewById<View>(2131361946).also {
            ViewUtils.setVisible(it, true)
        }.run {
            // 画像情報を取得
            val image: MultipleImageEntity = feed.post.content.images[0]
            // The first entry's thumbnail supplies the size and URL, so images needs at least one
            // entry.
            val imageWidth = image.thumbnail.width
            val imageHeight = image.thumbnail.height
            val imageUrl = image.thumbnail.url

            // 表示用レイアウト
            val singleImageView = findViewById<AppCompatImageView>(2131362464)
            val singleImageViewFrame = findViewById<AppCompatImageView>(2131362452)

            // A single image may use the full width and height limits, with the common frame
            // resource.
            bindImageView(
                imageWidth,
                imageHeight,
                imageMaxWidth,
                imageMaxHeight,
                imageUrl,
                2131231353,
                singleImageView,
                singleImageViewFrame
            )

            // The tap target is the overlay frame, found again by its id; it opens zoom over the
            // whole images list at position 0.
            findViewById<View>(2131362452).apply {
                setOnClickListener {
                    Bus.post(ImageZoomEvent(
                        images = feed.post.content.images,
                        position = 0,
                        classType = classType)
                    )
                }
            }
        }
    }

    /**
     * 画像1枚（単一画像情報）
     */
    private fun bindPlainImageLayout(view: View, feed: FeedEntity, classType: Const.ClassType) {
        // 画像レイアウト
        view.findViewById<View>(2131361946).also {
            ViewUtils.setVisible(it, true)
        }.run {
            // 画像情報を取得
            val imageWidth = feed.post.content.image.width
            val imageHeight = feed.post.content.image.height
            val imageUrl = feed.post.content.image.url

            // 表示用レイアウト
            val singleImageView = findViewById<AppCompatImageView>(2131362464)
            val singleImageViewFrame = findViewById<AppCompatImageView>(2131362452)

            this@FeedRecyclerDelegate.bindImageView(
                imageWidth,
                imageHeight,
                imageMaxWidth,
                imageMaxHeight,
                imageUrl,
                2131231353,
                singleImageView,
                singleImageViewFrame
            )

            findViewById<View>(2131362452).apply {
                setOnClickListener {
                    // Zoom gets a one-item list built from that same image.
                    val images = ArrayList<MultipleImageEntity>().apply {
                        add(MultipleImageEntity(
                            MultipleCmnEntity(),
                            MultipleCmnEntity(
                                url = feed.post.content.image.url,
                                width = feed.post.content.image.width,
                                height = feed.post.content.image.height)))
                    }

                    Bus.post(ImageZoomEvent(
                        images = images,
                        position = 0,
                        classType = classType)
                    )
                }
            }
        }
    }

    /**
     * 画像2枚
     */
    private fun bindTwoImages(view: View, feed: FeedEntity, classType: Const.ClassType) {
        // 画像レイアウト
        view.findViewById<View>(2131361947).also {
            ViewUtils.setVisible(it, true)
        }.run {

            // 画像1
            val image1: MultipleImageEntity = feed.post.content.images[0]
            val image1Width = image1.thumbnail.width
            val image1Height = image1.thumbnail.height
            val image1Url = image1.thumbnail.url

            val image1View = findViewById<AppCompatImageView>(2131362465)
            val image1ViewFrame = findViewById<AppCompatImageView>(2131362453)

            // Each image gets a half-width cell but the full imageMaxHeight, and a frame resource
            // chosen by its position. halfImageMaxWidth is (screen width − margin − gap) / 2 /
            // density; e.g. (1080 − 48 − 12) / 2 / 3 gives 170.
            bindImageView(
                image1Width,
                image1Height,
                halfImageMaxWidth,
                imageMaxHeight,
                image1Url,
                2131231348,
                image1View,
                image1ViewFrame
            )

            // Each frame opens zoom at its own index in images, so positions 0 and 1 match the
            // list.
            image1ViewFrame.apply {
                setOnClickListener {
                    Bus.post(
                        ImageZoomEvent(
                            images = feed.post.content.images,
                            position = 0,
                            classType = classType
                        )
                    )
                }
            }

            // 画像2
            val image2: MultipleImageEntity = feed.post.content.images[1]
            val image2Width = image2.thumbnail.width
            val image2Height = image2.thumbnail.height
            val image2Url = image2.thumbnail.url

            val image2View = findViewById<AppCompatImageView>(2131362467)
            val image2ViewFrame = findViewById<AppCompatImageView>(2131362454)

            bindImageView(
                image2Width,
                image2Height,
                halfImageMaxWidth,
                imageMaxHeight,
                image2Url,
                2131231351,
                image2View,
                image2ViewFrame
            )

            image2ViewFrame.apply {
                setOnClickListener {
                    Bus.post(
                        ImageZoomEvent(
                            images = feed.post.content.images,
                            position = 1,
                            classType = classType
                        )
                    )
                }
            }
        }
    }

    /**
     * 画像3枚
     */
    private fun bindThreeImages(view: View, feed: FeedEntity, classType: Const.ClassType) {
        // 画像レイアウト
        view.findViewById<View>(2131361948).also {
            ViewUtils.setVisible(it, true)
        }.run {

            // 画像1
            val image1: MultipleImageEntity = feed.post.content.images[0]
            val image1Width = image1.thumbnail.width
            val image1Height = image1.thumbnail.height
            val image1Url = image1.thumbnail.url

            val image1View = findViewById<AppCompatImageView>(2131362469)
            val image1ViewFrame = findViewById<AppCompatImageView>(2131362455)

            // The first image takes a half-width cell at full height, while images 2 and 3 each
            // get half width and halfImageMaxHeight.
            bindImageView(
                image1Width,
                image1Height,
                halfImageMaxWidth,
                imageMaxHeight,
                image1Url,
                2131231348,
                image1View,
                image1ViewFrame
            )

            image1ViewFrame.apply {
                setOnClickListener {
                    Bus.post(
                        ImageZoomEvent(
                            images = feed.post.content.images,
                            position = 0,
                            classType = classType
                        )
                    )
                }
            }

            // 画像2
            val image2: MultipleImageEntity = feed.post.content.images[1]
            val image2Width = image2.thumbnail.width
            val image2Height = image2.thumbnail.height
            val image2Url = image2.thumbnail.url

            val image2View = findViewById<AppCompatImageView>(2131362471)
            val image2ViewFrame = findViewById<AppCompatImageView>(2131362456)

            bindImageView(
                image2Width,
                image2Height,
                halfImageMaxWidth,
                halfImageMaxHeight,
                image2Url,
                2131231352,
                image2View,
                image2ViewFrame
            )

            image2ViewFrame.apply {
                setOnClickListener {
                    Bus.post(
                        ImageZoomEvent(
                            images = feed.post.content.images,
                            position = 1,
                            classType = classType
                        )
                    )
                }
            }

            // 画像3
            val image3: MultipleImageEntity = feed.post.content.images[2]
            val image3Width = image3.thumbnail.width
            val image3Height = image3.thumbnail.height
            val image3Url = image3.thumbnail.url

            val image3View = findViewById<AppCompatImageView>(2131362473)
            val image3ViewFrame = findViewById<AppCompatImageView>(2131362457)

            bindImageView(
                image3Width,
                image3Height,
                halfImageMaxWidth,
                halfImageMaxHeight,
                image3Url,
                2131231350,
                image3View,
                image3ViewFrame
            )

            image3ViewFrame.apply {
                setOnClickListener {
                    Bus.post(
                        ImageZoomEvent(
                            images = feed.post.content.images,
                            position = 2,
                            classType = classType
                        )
                    )
                }
            }
        }
    }

    /**
     * 画像4枚
     */
    private fun bindFourImages(view: View, feed: FeedEntity, classType: Const.ClassType) {
        // 画像レイアウト
        view.findViewById<View>(2131361949).also {
            ViewUtils.setVisible(it, true)
        }.run {

            // 画像1
            val image1: MultipleImageEntity = feed.post.content.images[0]
            val image1Width = image1.thumbnail.width
            val image1Height = image1.thumbnail.height
            val image1Url = image1.thumbnail.url

            val image1View = findViewById<AppCompatImageView>(2131362475)
            val image1ViewFrame = findViewById<AppCompatImageView>(2131362458)

            // All four images get cells of halfImageMaxWidth by halfImageMaxHeight, each with a
            // frame resource chosen by position, and each frame opens zoom at its own index.
            bindImageView(
                image1Width,
                image1Height,
                halfImageMaxWidth,
                halfImageMaxHeight,
                image1Url,
                2131231349,
                image1View,
                image1ViewFrame
            )

            image1ViewFrame.apply {
                setOnClickListener {
                    Bus.post(
                        ImageZoomEvent(
                            images = feed.post.content.images,
                            position = 0,
                            classType = classType
                        )
                    )
                }
            }

            // 画像2
            val image2: MultipleImageEntity = feed.post.content.images[1]
            val image2Width = image2.thumbnail.width
            val image2Height = image2.thumbnail.height
            val image2Url = image2.thumbnail.url

            val image2View = findViewById<AppCompatImageView>(2131362477)
            val image2ViewFrame = findViewById<AppCompatImageView>(2131362459)

            bindImageView(
                image2Width,
                image2Height,
                halfImageMaxWidth,
                halfImageMaxHeight,
                image2Url,
                2131231352,
                image2View,
                image2ViewFrame
            )

            image2ViewFrame.apply {
                setOnClickListener {
                    Bus.post(
                        ImageZoomEvent(
                            images = feed.post.content.images,
                            position = 1,
                            classType = classType
                        )
                    )
                }
            }

            // 画像3
            val image3: MultipleImageEntity = feed.post.content.images[2]
            val image3Width = image3.thumbnail.width
            val image3Height = image3.thumbnail.height
            val image3Url = image3.thumbnail.url

            val image3View = findViewById<AppCompatImageView>(2131362479)
            val image3ViewFrame = findViewById<AppCompatImageView>(2131362460)

            bindImageView(
                image3Width,
                image3Height,
                halfImageMaxWidth,
                halfImageMaxHeight,
                image3Url,
                2131231347,
                image3View,
                image3ViewFrame
            )

            image3ViewFrame.apply {
                setOnClickListener {
                    Bus.post(
                        ImageZoomEvent(
                            images = feed.post.content.images,
                            position = 2,
                            classType = classType
                        )
                    )
                }
            }

            // 画像4
            val image4: MultipleImageEntity = feed.post.content.images[3]
            val image4Width = image4.thumbnail.width
            val image4Height = image4.thumbnail.height
            val image4Url = image4.thumbnail.url

            val image4View = findViewById<AppCompatImageView>(2131362481)
            val image4ViewFrame = findViewById<AppCompatImageView>(2131362461)

            bindImageView(
                image4Width,
                image4Height,
                halfImageMaxWidth,
                halfImageMaxHeight,
                image4Url,
                2131231350,
                image4View,
                image4ViewFrame
            )

            image4ViewFrame.apply {
                setOnClickListener {
                    Bus.post(
                        ImageZoomEvent(
                            images = feed.post.content.images,
                            position = 3,
                            classType = classType
                        )
                    )
                }
            }
        }
    }

    /**
     * 画像の共通処理
     */
    private fun bindImageView(
        imageWidth: Int,
        imageHeight: Int,
        maxWidth: Int,
        maxHeight: Int,
        url: String,
        undefinedImage: Int,
        imageView: AppCompatImageView,
        imageViewFrame: AppCompatImageView
    ) {
        // Picks one of three sizing modes by comparing the reported size with the dp limits. If
        // exactly one side is at or over its limit, that side fills the cell, the other wraps and
        // the image is center-cropped. If both sides are positive and under the limits, the exact
        // size is converted to pixels with density and fit-centered. Anything else (both over, or
        // a side of 0 or less) fills the cell. E.g. with limits 170x200, 400x100 is cropped,
        // 100x50 at density 3 becomes 300x150 px, and 500x400 or 0x0 fills the cell.
        when {
            ((imageWidth >= maxWidth && imageHeight < maxHeight) || (imageWidth < maxWidth && imageHeight >= maxHeight)) -> {
                // 片辺のみ枠を超える場合はトリミングして引き伸ばす
                if (imageWidth < maxWidth) {
                    // The side inside its limit wraps and the other one matches the parent; e.g.
                    // 100x250 gets WRAP_CONTENT width and MATCH_PARENT height.
                    imageView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    imageView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    imageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    imageView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                imageView.scaleType = ImageView.ScaleType.CENTER_CROP

                // The crop and exact-size modes load at the image's reported size; only the fill
                // mode loads at the limits.
                imageView.loadImageSizedDirect(url, imageWidth, imageHeight, DiskCacheStrategy.DATA)
            }

            (imageWidth in 1 until maxWidth)
                && (imageHeight in 1 until maxHeight)
            -> {
                // 枠内に収める
                imageView.layoutParams.width = (imageWidth * density).toInt()
                imageView.layoutParams.height = (imageHeight * density).toInt()

                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.loadImageSizedDirect(url, imageWidth, imageHeight, DiskCacheStrategy.DATA)
            }
            else -> {
                // 枠いっぱいに引き伸ばす
                imageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                imageView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.loadImageSizedDirect(url, maxWidth, maxHeight, DiskCacheStrategy.DATA)
            }
        }

        // The overlay frame resource is set in every mode, after the image has been set up.
        imageViewFrame.setImageResourceSafely(undefinedImage)
    }

    /**
     * おすすめユーザーの表示
     */
    private fun bindRecommendUserView(view: View, entity: RecommendUserEntity) {
        // Tapping the icon, the name, any game frame or the whole card opens this user's profile,
        // with is_mine left false.
        ViewUtils.setVisible(view, true)

        // アイコン画像
        val recommendUserImage = view.findViewById<ImageView>(2131362856)
        recommendUserImage.loadImageCached(entity.basics.image.thumbnail_url, DiskCacheStrategy.DATA)

        // アイコン枠
        view.findViewById<ImageView>(2131362855).setImageResourceSafely(2131231166)

        // 遷移
        recommendUserImage.setOnClickListener {
            val url = WebUrls.toUrl("/user/profile/${entity.basics.id}")
            onItemClickListener.onItemClick(url)
        }

        // ユーザー名
        view.findViewById<TextView>(2131362843).also { recommendNameText ->
            val text = context.getString(2131952206, entity.basics.name)
            // The name fills a string resource's format argument and is parsed as HTML.
            recommendNameText.setHtmlText(text)

            // 遷移
            recommendNameText.setOnClickListener {
                val url = WebUrls.toUrl("/user/profile/${entity.basics.id}")
                onItemClickListener.onItemClick(url)
            }
        }

        // 公式マーク
        view.findViewById<ImageView>(2131362844).also { recommendOfficialImage ->
            ViewUtils.setVisible(recommendOfficialImage, entity.basics.is_official)
            // The official mark shows, and gets its image, only for official users.
            if (entity.basics.is_official) {
                recommendOfficialImage.setImageResourceSafely(2131231304)
            }
        }

        // 自己紹介
        view.findViewById<TextView>(2131362838).also { recommendIntroduction ->
            recommendIntroduction.text = entity.introduction

            // 3行で省略表示
            setClampedText(null, recommendIntroduction, 3)
        }

        // 登録しているゲーム
        val recommendRegisteredGames = view.findViewById<View>(2131362851)
        // At most three icon slots are used: indexes 0 and 1 fill slots 1 and 2, and every later
        // game goes to slot 3, so with 5 games slot 3 ends up showing the fifth.
        entity.registered_games.forEachIndexed { index, game ->
            when (index) {
                0 -> {
                    recommendRegisteredGames.findViewById<ImageView>(2131362848).loadImageCached(game.icon_url, DiskCacheStrategy.DATA)
                    recommendRegisteredGames.findViewById<ImageView>(2131362845).also { gameFrame1 ->
                        gameFrame1.setImageResourceSafely(2131231164)
                        gameFrame1.setOnClickListener {
                            val url = WebUrls.toUrl("/user/profile/${entity.basics.id}")
                            onItemClickListener.onItemClick(url)
                        }
                    }
                }
                1 -> {
                    recommendRegisteredGames.findViewById<ImageView>(2131362849).loadImageCached(game.icon_url, DiskCacheStrategy.DATA)
                    recommendRegisteredGames.findViewById<ImageView>(2131362846).also { gameFrame2 ->
                        gameFrame2.setImageResourceSafely(2131231164)
                        gameFrame2.setOnClickListener {
                            val url = WebUrls.toUrl("/user/profile/${entity.basics.id}")
                            onItemClickListener.onItemClick(url)
                        }
                    }
                }
                else -> {
                    recommendRegisteredGames.findViewById<ImageView>(2131362850).loadImageCached(game.icon_url, DiskCacheStrategy.DATA)
                    recommendRegisteredGames.findViewById<ImageView>(2131362847).also { gameFrame3 ->
                        gameFrame3.setImageResourceSafely(2131231164)
                        gameFrame3.setOnClickListener {
                            val url = WebUrls.toUrl("/user/profile/${entity.basics.id}")
                            onItemClickListener.onItemClick(url)
                        }
                    }
                }
            }
        }

        // タッチ処理
        view.setOnClickListener {
            val url = WebUrls.toUrl("/user/profile/${entity.basics.id}")
            onItemClickListener.onItemClick(url)
        }
    }

    companion object {
        /**
         * 「全て表示」押下時の処理
         */
        @JvmStatic
        fun dispatchCommentBodyClick(
            classType: Const.ClassType,
            feed: FeedEntity,
            delegate: FeedRecyclerDelegate,
            comment: CommentEntity,
            commentBodyText: LinkTextView,
            commentBodyAllTextDisplay: TextView,
            view: View
        ) {
            // Outside the main and community lists, the comment expands in place and its id goes
            // into expandedCommentIds, so the next bindCommentItem skips clamping it. On those
            // lists the tap posts DoCommentEvent with the third and fourth flags true instead.
            if (classType != Const.ClassType.MAIN && classType != Const.ClassType.COMMUNITY) {
                // その場で全文を表示する
                delegate.expandedCommentIds[comment.id] = comment.id
                commentBodyText.setHtmlText(comment.comment)
                ViewUtils.setVisible(commentBodyAllTextDisplay, false)
            } else {
                Bus.post(DoCommentEvent(feed, false, true, true, classType))
            }
        }
    }

    /**
     * Hierarchy listener that sets adjustViewBounds on every ImageView added to the parent it
     * watches, so added images keep their aspect ratio.
     */
    class ChildChangeListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView) {
                child.adjustViewBounds = true
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {}
    }
}
