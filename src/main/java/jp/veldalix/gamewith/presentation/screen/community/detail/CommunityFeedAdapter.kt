/*
 * Drives the community feed list: two header rows at adapter positions 0 and 1, then one row per
 * entry of communityFeedListResult.feeds, then a footer that is either a read-more row or a join
 * prompt. Data arrives through setCommunityEntity and addFeeds; getItemCount stays 0 until the
 * community has a search_game id, and stays 1 until addFeeds has stored a user profile. View
 * holders do not change data on clicks; they post events on Bus or pass a URL to
 * onItemClickListener. The update methods hand the feeds list to the presenter, which gets this
 * adapter through bindView when the adapter is attached. Until the adapter is attached, and after
 * release, the methods that redraw single rows return at once.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.profile.WebUrls

import ui.ViewUtils

import app.image.loadImage
import app.image.loadImageCached
import app.image.loadImageSized
import app.image.loadRoundedImage
import app.image.setHtmlText
import app.image.setImageResourceSafely

import app.databinding.ActionPanelBinding
import app.databinding.DialogButtonsBinding
import app.databinding.HeaderBinding
import app.databinding.InfoRowBinding
import app.databinding.ItemRowBinding
import app.databinding.RelativeProgressBinding
import app.databinding.SimpleListBinding2

import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.nativeAd.NativeAdControlEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityExitConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.DoCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.PostCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ReadErrorContinueListEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityFeedListResultEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.ProfileEntity
import jp.veldalix.gamewith.presentation.screen.FeedOperationPresenter
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter
import jp.veldalix.gamewith.presentation.view.CustomLinearLayoutManager
import jp.veldalix.gamewith.presentation.view.FeedRecyclerDelegate

/**
 * Feed index i is shown at adapter position i + headerItemCount. Every conversion below adds or
 * subtracts that value, so changing the header count means changing each of those sites.
 */
class CommunityFeedAdapter(context: Context, private val layoutManager: CustomLinearLayoutManager, private val presenter: FeedOperationPresenter, delegatePresenter: FeedRecyclerDelegatePresenter, onItemClickListener: FeedRecyclerDelegate.OnItemClickListener) : FeedRecyclerDelegate(context, delegatePresenter, onItemClickListener) {

    /**
     * Set in onAttachedToRecyclerView and cleared in release. While it is null, the single-row
     * update and notify methods do nothing.
     */
    private var recyclerView: RecyclerView? = null

    /*!< 広告表示制御Map */
    private val admobMap: HashMap<String, NativeAdControlEntity> = HashMap()

    /**
     * Stored only by the first addFeeds call; later calls keep the first profile. While it is
     * null, getItemCount reports a single row.
     */
    private var userProfile: ProfileEntity? = null

    /**
     * Its feeds list is the adapter's data source. The same list object is passed to the
     * presenter, which works on it in place.
     */
    private var communityFeedListResult: CommunityFeedListResultEntity = CommunityFeedListResultEntity()

    /**
     * Starts empty, so getItemCount returns 0 until setCommunityEntity supplies a community with a
     * non-empty search_game id.
     */
    private var communityEntity: CommunityEntity = CommunityEntity()

    // ダミー画面かどうか
    private var isDummyActivity = false

    /**
     * Limit on how wide the avatar row in the member header may grow; see bindUsers.
     */
    private val availableWidth: Int
    private val context: Context
    /**
     * Width and height of each member avatar; the row's width starts at this value.
     */
    private val avatarSize: Int
    /**
     * Extra width, and extra left margin, added for each avatar after the first.
     */
    private val itemSpacing: Int
    private val avatarPadding: Int
    /**
     * Square size of the rounded game badge, drawn with cornerRadius corners.
     */
    private val largeIconSize: Int
    private val cornerRadius: Int
    /**
     * topSpacing and bottomSpacing are the margins JoinAnnouncementViewHolder applies to itself.
     */
    private val topSpacing: Int
    private val bottomSpacing: Int
    /**
     * Bounds of the user-count icon drawn beside the member count label.
     */
    private val drawableSize: Int
    /**
     * Number of rows placed before the first feed row.
     */
    private val headerItemCount: Int

    /*!< 排他ロック用オブジェクト */
    private val lock: ReentrantLock = ReentrantLock()

    /**
     * All sizes are read once, as pixel values from dimension resources.
     */
    init {
        // The width left for the avatar row is the first value from imageSizes less margin_md
        // on each side.
        availableWidth = imageSizes[0] - context.resources.getDimensionPixelSize(R.dimen.margin_md) * 2
        this.context = context
        avatarSize = context.resources.getDimensionPixelSize(R.dimen.padding_lg)
        itemSpacing = context.resources.getDimensionPixelSize(R.dimen.padding_double_lg)
        avatarPadding = context.resources.getDimensionPixelSize(R.dimen.padding_sm)
        largeIconSize = context.resources.getDimensionPixelSize(R.dimen.padding_giant_xxx)
        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.margin_md)
        topSpacing = context.resources.getDimensionPixelSize(R.dimen.margin_md)
        bottomSpacing = context.resources.getDimensionPixelSize(R.dimen.margin_md)
        drawableSize = context.resources.getDimensionPixelSize(R.dimen.margin_xxs)
        // The two header rows are the member header at position 0 and the user header at position
        // 1.
        headerItemCount = 2
    }

    /**
     * Releases the superclass and the presenter first. It then drops recyclerView so that later
     * update calls become no-ops, destroys each stored native ad that has a unifiedNativeAd, and
     * finally clears the map.
     */
    override fun release() {
        super.release()
        presenter.release()
        recyclerView = null
        for ((_, value) in admobMap.entries) {
            if (null != value.unifiedNativeAd) {
                value.unifiedNativeAd!!.destroy()
            }
        }

        admobMap.clear()
    }

    /**
     * Storing the view here is what lets the per-row update methods run. It also hands this
     * adapter to the presenter through bindView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView

        presenter.bindView(this)
    }

    /**
     * コミュファ一覧アイテム更新
     */
    fun updateFeedItem(position: Int) {
        if (null == recyclerView) return

        // Shadows the parameter; from here on, position means the adapter position.
        val position = position + headerItemCount

        val startPosition = layoutManager.findFirstVisibleItemPosition()
        val endPosition = layoutManager.findLastVisibleItemPosition()
        if ((startPosition <= position) && (position <= endPosition)) {
            val itemView = recyclerView?.findViewHolderForAdapterPosition(position)?.itemView
            // If no holder is bound at that position, nothing is redrawn now.
            if (itemView != null) {
                bindFeedActions(itemView, communityFeedListResult.feeds[position - headerItemCount], Const.ClassType.COMMUNITY)
            }
        } else {
            // notifyFeedItemChanged adds the header offset again, so the feed index is passed
            // back.
            notifyFeedItemChanged(position - headerItemCount)
        }
    }

    /**
     * コメントがきたときにコミュファ一覧アイテム更新 (↑と違い最新コメントを表示)
     */
    fun updateFeedItemWithRecentComment(position: Int) {
        if (null == recyclerView) return

        val position = position + headerItemCount

        val startPosition = layoutManager.findFirstVisibleItemPosition()
        val endPosition = layoutManager.findLastVisibleItemPosition()
        if ((startPosition <= position) && (position <= endPosition)) {
            val itemView = recyclerView?.findViewHolderForAdapterPosition(position)?.itemView
            if (itemView != null && (position - headerItemCount) < communityFeedListResult.feeds.size) {
                bindCommentLike(itemView, communityFeedListResult.feeds[position - headerItemCount], communityFeedListResult.feeds[position - headerItemCount].post.recent_comment, Const.ClassType.COMMUNITY)
            }
        } else {
            notifyFeedItemChanged(position - headerItemCount)
        }
    }

    /**
     * コミュファ一覧アイテム削除
     */
    fun removeFeedItem(itemPosition: Int) {
        if (null == recyclerView) return

        notifyItemRemoved(itemPosition + headerItemCount)
    }

    /**
     * コミュファ一覧アイテム更新
     */
    fun notifyFeedItemChanged(position: Int) {
        if (null == recyclerView) return

        notifyItemChanged(position + headerItemCount)
    }

    /**
     * コミュファ一覧の続きを読むのコンテンツ部分の表示/非表示更新
     */
    fun updateContinueItemVisibility(isContinueList: Boolean) {
        val itemView = recyclerView?.findViewHolderForAdapterPosition(itemCount - 1)?.itemView
        if (itemView != null) {
            ViewUtils.setVisible(itemView, isContinueList)
        }
        if (isContinueList) {
            val progressBar = itemView?.findViewById<View>(R.id.progress_bar)
            if (progressBar != null) {
                ViewUtils.hide(progressBar)
            }
        }
    }

    //---------------------------------------------------------------------------
    // Add Data
    //---------------------------------------------------------------------------

    /**
     * コミュファ一覧に親を投稿した時のフィードを追加
     */
    fun addPostedFeed(entity: PostCompleteEvent) {
        if (entity.search_game_id == communityEntity.search_game.id) {
            communityFeedListResult.feeds.add(0, entity.feed)
            notifyDataSetChanged()
        }
    }

    /**
     * communityEntityをセット
     */
    fun setCommunityEntity(communityEntity: CommunityEntity, isDummyActivity: Boolean) {
        this.communityEntity = communityEntity
        this.isDummyActivity = isDummyActivity
        Logger2.verbose("### isDummyActivity:[$isDummyActivity] ###")
    }
//---------------------------------------------------------------------------
// RecyclerView Adapter
//---------------------------------------------------------------------------

    /**
     * DataCount
     */
    override fun getItemCount(): Int {
        var itemCount: Int
        itemCount = if (communityEntity.search_game.id.isNotEmpty() && communityEntity.search_game.id.isNotEmpty()) {
            if (userProfile != null) {
                if (communityEntity.is_profile_registered) {
                    communityFeedListResult.feeds.size + headerItemCount + 1
                } else {
                    communityFeedListResult.feeds.size + headerItemCount
                }
            } else {
                1
            }
        } else {
            // No search_game id yet: the list is empty.
            0
        }
        return itemCount
    }

    /**
     * ViewType
     */
    override fun getItemViewType(position: Int): Int {
        var viewType: Int

        when (position) {
            0 -> { // ヘッダー部分
                viewType = Const.ViewType.COMMUNITY_JOIN_MEMBER_HEADER.viewType
            }

            1 -> viewType = Const.ViewType.COMMUNITY_USER_HEADER.viewType

            // The footer depends only on membership: members see read-more and non-members see the
            // join announcement.
            itemCount - 1 -> { // フッター部分
                viewType = if (communityEntity.is_profile_registered) {
                    // 参加済みの場合は続きを読む
                    Const.ViewType.CONTINUE_LIST.viewType
                } else {
                    // 未参加者に表示するお知らせ枠
                    Const.ViewType.COMMUNITY_JOIN_ANNOUNCEMENT.viewType
                }
            }

            else -> {
                // For a non-member with more than 10 feeds, the row just above the footer becomes
                // a join gradation teaser. For example, with 20 feeds the count is 22, so position
                // 20 (feeds[18]) is the teaser and position 21 is the announcement.
                if (!communityEntity.is_profile_registered && position == itemCount - headerItemCount && communityFeedListResult.feeds.size > 10) {
                    viewType = Const.ViewType.COMMUNITY_JOIN_GRADATION.viewType
                } else {
                    // Inserted entries are either native ads or, for any other insertion_type_id,
                    // recommended users.
                    if (communityFeedListResult.feeds[position - headerItemCount].type_id == Const.FeedInsertionType.INSERTION_FEED.feedInsertionType) {
                        viewType = if (communityFeedListResult.feeds[position - headerItemCount].content.insertion_type_id == Const.FeedInsertionType.NATIVE_AD_INSERTION.feedInsertionType) {
                            Const.ViewType.NATIVE_AD.viewType
                        } else {
                            Const.ViewType.RECOMMEND.viewType
                        }
                    } else {
                        // Post types map one to one onto view types, and any type not listed falls
                        // through to TOPIC.
                        val typeId = communityFeedListResult.feeds[position - headerItemCount].post.type_id
                        viewType = if (typeId == Const.PostType.PLAIN.postType) Const.ViewType.PLAIN.viewType
                        else if (typeId == Const.PostType.QUESTION.postType) Const.ViewType.QUESTION.viewType
                        else if (typeId == Const.PostType.ANSWER.postType) Const.ViewType.ANSWER.viewType
                        else if (typeId == Const.PostType.PRE_REGISTRATION.postType) Const.ViewType.PRE_REGISTRATION.viewType
                        else if (typeId == Const.PostType.USER_REVIEW.postType) Const.ViewType.USER_REVIEW.viewType
                        else Const.ViewType.TOPIC.viewType
                    }
                }
            }
        }
        return viewType
    }

    /**
     * id
     */
    override fun getItemId(position: Int): Long {
        return (position + 5000).toLong()
    }

    /**
     * Each view type gets its own layout. All post types share FeedViewHolder, and any view type
     * not matched here, including NATIVE_AD, gets the native ad layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        val view: View

        if (viewType == Const.ViewType.COMMUNITY_JOIN_MEMBER_HEADER.viewType) {
            view = inflater.inflate(R.layout.feed_community_join_header, parent, false)
            holder = JoinMemberHeaderViewHolder(view)
        } else if (viewType == Const.ViewType.COMMUNITY_USER_HEADER.viewType) {
            view = inflater.inflate(R.layout.feed_community_user_header, parent, false)
            holder = UserHeaderViewHolder(view)
        } else if (viewType == Const.ViewType.PLAIN.viewType) {
            view = inflater.inflate(R.layout.feed_plain, parent, false)
            holder = FeedViewHolder(view)
        } else if (viewType == Const.ViewType.QUESTION.viewType) {
            view = inflater.inflate(R.layout.feed_question, parent, false)
            holder = FeedViewHolder(view)
        } else if (viewType == Const.ViewType.ANSWER.viewType) {
            view = inflater.inflate(R.layout.feed_answer, parent, false)
            holder = FeedViewHolder(view)
        } else if (viewType == Const.ViewType.PRE_REGISTRATION.viewType) {
            view = inflater.inflate(R.layout.feed_pre_registration, parent, false)
            holder = FeedViewHolder(view)
        } else if (viewType == Const.ViewType.USER_REVIEW.viewType) {
            view = inflater.inflate(R.layout.feed_user_review, parent, false)
            holder = FeedViewHolder(view)
        } else if (viewType == Const.ViewType.TOPIC.viewType) {
            view = inflater.inflate(R.layout.feed_topic, parent, false)
            holder = FeedViewHolder(view)
        } else if (viewType == Const.ViewType.COMMUNITY_JOIN_ANNOUNCEMENT.viewType) {
            view = inflater.inflate(R.layout.feed_community_join_announcement, parent, false)
            holder = JoinAnnouncementViewHolder(view)
        } else if (viewType == Const.ViewType.COMMUNITY_JOIN_GRADATION.viewType) {
            view = inflater.inflate(R.layout.feed_community_join_gradation, parent, false)
            holder = JoinGradationViewHolder(view)
        } else if (viewType == Const.ViewType.RECOMMEND.viewType) {
            view = inflater.inflate(R.layout.feed_recommend, parent, false)
            holder = RecommendViewHolder(view)
        } else if (viewType == Const.ViewType.CONTINUE_LIST.viewType) {
            view = inflater.inflate(R.layout.feed_continue, parent, false)
            holder = ContinueListViewHolder(view)
        } else {
            view = inflater.inflate(R.layout.feed_native_ad, parent, false)
            holder = NativeAdViewHolder(view)
        }

        return holder
    }

    /**
     * The view type is worked out again from the position, so each cast depends on getItemViewType
     * and onCreateViewHolder agreeing. Feed-backed holders receive feeds[position - 2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewType = getItemViewType(position)

        if (viewType == Const.ViewType.COMMUNITY_JOIN_MEMBER_HEADER.viewType) {
            holder as JoinMemberHeaderViewHolder
            holder.bind()
        } else if (viewType == Const.ViewType.COMMUNITY_USER_HEADER.viewType) {
            holder as UserHeaderViewHolder
            holder.bind()
        } else if (viewType == Const.ViewType.NATIVE_AD.viewType) {
            holder as NativeAdViewHolder
            holder.bind(communityFeedListResult.feeds[position - headerItemCount])
        } else if (viewType == Const.ViewType.RECOMMEND.viewType) {
            holder as RecommendViewHolder
            holder.bind(communityFeedListResult.feeds[position - headerItemCount])
        } else if (viewType == Const.ViewType.COMMUNITY_JOIN_ANNOUNCEMENT.viewType) {
            holder as JoinAnnouncementViewHolder
            holder.bind()
        } else if (viewType == Const.ViewType.COMMUNITY_JOIN_GRADATION.viewType) {
            holder as JoinGradationViewHolder
            holder.bind(communityFeedListResult.feeds[position - headerItemCount])
        } else if (viewType == Const.ViewType.CONTINUE_LIST.viewType) {
            holder as ContinueListViewHolder
            holder.bind()
        } else {
            holder as FeedViewHolder
            holder.bind(communityFeedListResult.feeds[position - headerItemCount])
        }
    }

    // Recycle
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        releaseHolder(holder)
    }

    /**
     * Called for every recycled holder and does nothing.
     */
    private fun releaseHolder(holder: RecyclerView.ViewHolder) {}//NOP

    /**
     * Position 0 row: game icon and name, the exit link for members, the member count, and a row
     * of member avatars.
     */
    inner class JoinMemberHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemRowBinding.from(itemView)


        fun bind() {
            bindGameIcon()
            bindGameName()
            bindExitButton()
            bindUsers()
        }

        /**
         * ゲームアバター
         */
        private fun bindGameIcon() {
            // The same icon URL is loaded twice: plain into icon, and as a rounded square of
            // largeIconSize into badge. Glide's DATA strategy caches the source data on disk.
            binding.icon.loadImage(communityEntity.search_game.icon_url, DiskCacheStrategy.DATA)
            binding.badge.loadRoundedImage(communityEntity.search_game.icon_url, largeIconSize, largeIconSize, cornerRadius, 0, DiskCacheStrategy.DATA)
            binding.badge.setOnClickListener {
                onGameIconClick(this@CommunityFeedAdapter)
            }
        }

        /**
         * Builds a game page path from the community's game id and passes it through
         * WebUrls.appendGenreUrl to the click listener. onGameNameClick builds the same URL.
         */
        private fun onGameIconClick(adapter: CommunityFeedAdapter) {
            val url = WebUrls.appendGenreUrl("/gamedb/show/" + adapter.communityEntity.search_game.id + "?from=android")
            (adapter.onItemClickListener).onItemClick(url)
        }

        /**
         * 見出し(ゲーム名)
         */
        private fun bindGameName() {
            // 大見出し
            binding.subtitle.text = communityEntity.search_game.name
            // The name stays hidden until the posted runnable runs after layout, when lineCount is
            // known. This prevents a full-length name flashing before it is shortened.
            ViewUtils.hide(binding.subtitle)
            binding.subtitle.post {
                onGameNameLayout(this)
            }

            // 参加マーク＋ユーザー数
            val userCount = String.format("%,d", communityEntity.user_count)
            binding.label.text = context.getString(R.string.community_header_description, userCount)
            val userCountIcon = ContextCompat.getDrawable(context, R.drawable.icon_community_user)
            userCountIcon?.setBounds(0, 0, drawableSize, drawableSize)
            binding.label.setCompoundDrawables(userCountIcon, null, null, null)
        }


        private fun onGameNameLayout(holder: JoinMemberHeaderViewHolder) {
            if (holder.binding.subtitle.lineCount > 2) {
                val endIndex = holder.binding.subtitle.layout.getLineEnd(1) - 1
                val abbreviated = holder.binding.subtitle.text.subSequence(0, endIndex - 1).toString() + "…"
                holder.binding.subtitle.text = abbreviated
            }
            ViewUtils.setVisible(holder.binding.subtitle, true)
            holder.binding.subtitle.setOnClickListener {
                onGameNameClick(this@CommunityFeedAdapter)
            }
        }

        private fun onGameNameClick(adapter: CommunityFeedAdapter) {
            val url = WebUrls.appendGenreUrl("/gamedb/show/" + adapter.communityEntity.search_game.id + "?from=android")
            (adapter.onItemClickListener).onItemClick(url)
        }

        /**
         * コミュファ脱退ボタン
         */
        private fun bindExitButton() {

            // The exit link container is shown only to members. Its click listener is set only for
            // members.
            ViewUtils.setVisible(binding.container, communityEntity.is_profile_registered)

            if (communityEntity.is_profile_registered) {
                binding.title.text = context.getString(R.string.community_header_caption)
                binding.title.setOnClickListener {
                    onExitClick(this@CommunityFeedAdapter)
                }
            }
        }

        /**
         * Only posts a confirmation event carrying the game id, short name and dummy flag; the
         * exit itself happens wherever that event is handled.
         */
        private fun onExitClick(adapter: CommunityFeedAdapter) {
            Bus.post(CommunityExitConfirmEvent(adapter.communityEntity.search_game.id, adapter.communityEntity.search_game.short_name, adapter.isDummyActivity))
        }

        /**
         * ユーザーアバター
         */
        private fun bindUsers() {
            // 参加者の有無による文言設定
            if (!communityEntity.users.isEmpty()) {
                binding.caption.setText(R.string.community_recommend_caption)
            } else {
                binding.caption.setText(R.string.community_recommend_none)
            }

            if (!communityEntity.users.isEmpty()) {
                avatarSize

                // Views from the previous bind are removed first, so recycled headers do not stack
                // avatars.
                if (binding.rightPanel.childCount > 0) {
                    binding.rightPanel.removeAllViews()
                }

                var width = 0
                // The running width is avatarSize for the first user and grows by itemSpacing for
                // each one after it. Users are drawn only while the width is no more than
                // availableWidth. For example, with avatarSize 30, itemSpacing 40 and
                // availableWidth 200, the widths are 30, 70, 110, 150, 190, 230, so 5 avatars are
                // drawn.
                communityEntity.users.forEachIndexed { imageIndex, user ->
                    width = if (imageIndex == 0) avatarSize else width + itemSpacing
                    if (availableWidth >= width) {
                        val imageParams = FrameLayout.LayoutParams(avatarSize, avatarSize)
                        // The left margin index * itemSpacing places each avatar along the row,
                        // and the same params are used for both layers.
                        imageParams.setMargins(imageIndex * itemSpacing, 0, 0, 0)

                        // 背景のアイコン
                        val backgroundIcon = AppCompatImageView(context)
                        backgroundIcon.setImageResourceSafely(R.drawable.background_icon_game)
                        binding.rightPanel.addView(backgroundIcon, imageParams)

                        // ユーザーのアイコン
                        val userIcon = AppCompatImageView(context)
                        userIcon.loadImageSized(user.image.thumbnail_url, avatarSize, avatarSize, DiskCacheStrategy.DATA)

                        // 背景のアイコンよりも少し小さめにする
                        userIcon.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding)
                        binding.rightPanel.addView(userIcon, imageParams)
                    }
                }

                // ユーザー画像部分
                binding.rightPanel.setOnClickListener {
                    onUsersClick(this@CommunityFeedAdapter)
                }
            }
        }

        /**
         * Opens the community member list page for this game id.
         */
        private fun onUsersClick(adapter: CommunityFeedAdapter) {
            val url = WebUrls.appendGenreUrl("/gamedb/profilecommunityuser/list/" + adapter.communityEntity.search_game.id)
            (adapter.onItemClickListener).onItemClick(url)
        }
    }

    /**
     * Position 1 row. It exists only once userProfile is set, because getItemCount returns 1
     * before that, so the profile is present whenever this binds.
     */
    inner class UserHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ActionPanelBinding.fromViewDefault(itemView)


        /**
         * Both panels are hidden first because the holder may be recycled. They are shown again
         * only in the first-post case below.
         */
        fun bind() {
            ViewUtils.setVisible(binding.leftPanel, false)
            ViewUtils.setVisible(binding.bodyLayout, false)

            // 0件のとき 1投稿目確認
            if (userProfile != null && ((communityFeedListResult.feeds.size == 0) || (communityFeedListResult.feeds.size == 1 && communityEntity.is_profile_registered))) {
                ViewUtils.setVisible(binding.leftPanel, true)
                ViewUtils.setVisible(binding.bodyLayout, true)
                binding.titleView.text = context.getString(R.string.first_post_question, communityEntity.search_game.name)
            }

            // login user icon
            binding.badgeIcon.loadImageCached(userProfile!!.basic.image.thumbnail_url, DiskCacheStrategy.DATA)
            binding.subtitleView.text = context.getString(R.string.first_post_relation, communityEntity.search_game.short_name)

            // 参加済み
            if (communityEntity.is_profile_registered) {
                binding.badgeIcon.setOnClickListener {
                    onProfileClick(this@CommunityFeedAdapter)
                }
                binding.subtitleView.setOnClickListener {
                    onOnePostClick(this@CommunityFeedAdapter)
                }
            }

            // The game icon here posts the same OnePostEvent as the post link. Its listener is set
            // whether or not the user is a member.
            binding.closeIcon.loadImageCached(communityEntity.search_game.icon_url, DiskCacheStrategy.DATA) // ゲームアバター
            binding.closeIcon.setOnClickListener {
                onGameClick(this@CommunityFeedAdapter)
            }

            // 参加お知らせ
            ViewUtils.setVisible(binding.rightPanel, !communityEntity.is_profile_registered)
            if (!communityEntity.is_profile_registered) {
                binding.confirmButton.setOnClickListener {
                    onJoinClick(this@CommunityFeedAdapter)
                }
            }
        }

        /**
         * Builds a profile path from the stored profile's basic id.
         */
        private fun onProfileClick(adapter: CommunityFeedAdapter) {
            val url = WebUrls.appendGenreUrl("/user/profile/" + adapter.userProfile!!.basic.id)
            (adapter.onItemClickListener).onItemClick(url, true)
        }

        /**
         * onOnePostClick and onGameClick post identical events with the game's id, short name and
         * icon URL.
         */
        private fun onOnePostClick(adapter: CommunityFeedAdapter) {
            Bus.post(OnePostEvent(GameEntity(adapter.communityEntity.search_game.id, adapter.communityEntity.search_game.short_name, adapter.communityEntity.search_game.icon_url), Const.ClassType.COMMUNITY))
        }

        private fun onGameClick(adapter: CommunityFeedAdapter) {
            Bus.post(OnePostEvent(GameEntity(adapter.communityEntity.search_game.id, adapter.communityEntity.search_game.short_name, adapter.communityEntity.search_game.icon_url), Const.ClassType.COMMUNITY))
        }

        /**
         * 参加ボタンを押した
         */
        private fun onJoinClick(adapter: CommunityFeedAdapter) {
            Bus.post(CommunityJoinConfirmEvent(adapter.communityEntity, adapter.isDummyActivity))
        }
    }

    /**
     * Binding is taken from the R.id.container child rather than from the row root.
     */
    inner class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = HeaderBinding.from(itemView.findViewById(R.id.container))
        /**
         * Fills a post row in a fixed order: follow option, header, type-specific body, OGP card,
         * actions, searched game icon, comment header, latest comment and its likes. The header
         * and comment use COMMUNITY_DUMMY on dummy screens; the other parts use COMMUNITY.
         */
        fun bind(feed: FeedEntity) {

            // 親ポスト部分
            // フォロー
            setFollowOptionView(itemView, feed, Const.ClassType.COMMUNITY, isDummyActivity)
            // プロフィール部分
            bindFeedHeader(itemView, feed, if (isDummyActivity) Const.ClassType.COMMUNITY_DUMMY else Const.ClassType.COMMUNITY)
            // Body
            val viewType = feed.post.type_id
            // Same post type mapping as getItemViewType, so the body matches the inflated layout.
            if (viewType == Const.PostType.PLAIN.postType) {
                bindFeedBody(itemView, feed, Const.ClassType.COMMUNITY)
            } else if (viewType == Const.PostType.QUESTION.postType) {
                bindQuestionFeed(itemView, feed, Const.ClassType.COMMUNITY)
            } else if (viewType == Const.PostType.ANSWER.postType) {
                bindAnswerFeed(itemView, feed, Const.ClassType.COMMUNITY)
            } else if (viewType == Const.PostType.PRE_REGISTRATION.postType) {
                bindPreRegistration(itemView, feed)
            } else if (viewType == Const.PostType.USER_REVIEW.postType) {

                bindReviewFeed(itemView, feed, Const.ClassType.COMMUNITY)
            } else {
                bindTopicFeed(itemView, feed, Const.ClassType.COMMUNITY)
            }
            // OGPカード部分
            bindOgpFeed(itemView, feed)
            // OGPカード以降の"いいね！・コメント・カウント部"
            bindFeedActions(itemView, feed, Const.ClassType.COMMUNITY)

            // 検索タブで検索したゲーム情報
            bindSearchGameIcon(itemView, feed, Const.ClassType.COMMUNITY)
            // コメントヘッダー部分
            bindCommentHeader(feed)
            // コメント部分
            bindComment(itemView, feed, feed.post.recent_comment, if (isDummyActivity) Const.ClassType.COMMUNITY_DUMMY else Const.ClassType.COMMUNITY)
            // コメント"いいね！・コメントカウント部部"
            bindCommentLike(itemView, feed, feed.post.recent_comment, Const.ClassType.COMMUNITY)
        }

        /**
         * コメントヘッダー
         */
        private fun bindCommentHeader(entity: FeedEntity) {
            // The header is shown only when comment_count_for_view is above 0. Its title uses that
            // count, while the row counter shows 1 out of comment_count, because one comment is
            // displayed.
            val comment_count_for_view = entity.post.comment_count_for_view
            ViewUtils.setVisible(binding.commentHeaderLayout, comment_count_for_view > 0)

            if (comment_count_for_view > 0) {
                binding.title.text = context.getString(R.string.comment_all, comment_count_for_view)

                // 表示コメントは1件
                val rowCount = entity.post.comment_count
                binding.commentNumText.text = context.getString(R.string.comment_count, 1, rowCount)
                binding.title.setOnClickListener {
                    onCommentClick(entity)
                }
            }
        }

        /**
         * コメントをクリック
         */
        private fun onCommentClick(feed: FeedEntity) {
            // Posts a comment event for this feed; the false argument and the MAIN class type go
            // to the event as they are.
            Bus.post(DoCommentEvent(feed, false, classType = Const.ClassType.MAIN))
        }
    }

    /**
     * Teaser row shown to non-members above the join footer. It shows only the poster's avatar,
     * official mark, time and a type-specific line, with no post body.
     */
    inner class JoinGradationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = InfoRowBinding.fromViewDefault(itemView.findViewById(R.id.content_header))


        fun bind(feed: FeedEntity) {

            // ユーザーアイコン
            binding.iconExtra.loadImageCached(feed.post.user.image.thumbnail_url, DiskCacheStrategy.DATA)

            // ユーザーアイコン枠
            binding.iconEnd.setImageResourceSafely(R.drawable.triangle_drop_shadow_small)

            // 公式マーク
            ViewUtils.setVisible(binding.iconStart, feed.post.user.is_official)
            if (feed.post.user.is_official) {
                binding.iconStart.setImageResourceSafely(R.drawable.official_icon)
            }

            // 投稿タイムスタンプ
            binding.titleView.text = feed.post.created_time

            // The share icon is shown only on other users' posts.
            ViewUtils.setVisible(binding.iconBadge, !feed.post.is_mine)
            if (!feed.post.is_mine) {
                binding.iconBadge.setImageResourceSafely(R.drawable.gw_icon_share_small)
            } else {
                binding.subtitleView.maxWidth = padding
            }

            // 投稿オプションアイコン
            binding.iconCenter.setImageResourceSafely(R.drawable.space_for_layout)

            // Each post type has its own string, with the poster's name filled in and set as HTML.
            // Unknown types use the notices string.
            val postType = feed.post.type_id
            if (postType == Const.PostType.PLAIN.postType) {
                binding.subtitleView.setHtmlText(context.getString(R.string.feed_notification_type_general_information, feed.post.user.name))
            } else if (postType == Const.PostType.QUESTION.postType) {
                binding.subtitleView.setHtmlText(context.getString(R.string.feed_notification_type_question, feed.post.user.name))
            } else if (postType == Const.PostType.ANSWER.postType) {
                binding.subtitleView.setHtmlText(context.getString(R.string.feed_notification_type_answer, feed.post.user.name))
            } else if (postType == Const.PostType.PRE_REGISTRATION.postType) {
                binding.subtitleView.setHtmlText(context.getString(R.string.feed_notification_type_pre_registration, feed.post.user.name))
            } else if (postType == Const.PostType.USER_REVIEW.postType) {
                binding.subtitleView.setHtmlText(context.getString(R.string.feed_notification_type_user_review, feed.post.user.name))
            } else {
                binding.subtitleView.setHtmlText(context.getString(R.string.feed_notification_type_notices, feed.post.user.name))
            }
        }
    }

    /**
     * Recommended-user insertion row; the whole layout is hidden when the insertion has no users.
     */
    inner class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: SimpleListBinding2 = SimpleListBinding2.bind(itemView)


        /**
         * おすすめユーザー
         */
        fun bind(feed: FeedEntity) {
            val profileSize = feed.content.insertion.recommend.users.size
            ViewUtils.setVisible(binding.recommendLayout, profileSize > 0)

            if (profileSize > 0) {
                // ゲームアバター枠
                bindGameFrame(itemView, communityEntity.search_game.icon_url)
                // ユーザーアバター枠
                bindRecommendSection(itemView, feed.content, Const.ClassType.COMMUNITY)
                // もっと見る枠
                bindRecommendMore(itemView, feed.content)
            }
        }
    }

    /**
     * Join footer for non-members. Its layout params are replaced on every bind.
     */
    inner class JoinAnnouncementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DialogButtonsBinding.fromView(itemView)

        /**
         * 参加お知らせ枠
         */

        fun bind() {
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // With fewer than 10 feeds the row gets a top margin. With 10 or more it gets none,
            // and with more than 10 a gradation row sits directly above it.
            if (communityFeedListResult.feeds.size < 10) {
                params.setMargins(0, topSpacing, 0, bottomSpacing)
            } else {
                params.setMargins(0, 0, 0, bottomSpacing)
            }
            itemView.layoutParams = params

            // gameアイコン
            binding.rightIcon.loadImageCached(communityEntity.search_game.icon_url, DiskCacheStrategy.DATA)
            // drop shadow arrow
            binding.leftIcon.setImageResourceSafely(R.drawable.arrow_drop_shadow)

            // クリック
            binding.actionButton.setOnClickListener {
                onAnnouncementClick(this@CommunityFeedAdapter)
            }
        }

        private fun onAnnouncementClick(adapter: CommunityFeedAdapter) {
            Bus.post(CommunityJoinConfirmEvent(adapter.communityEntity, adapter.isDummyActivity))
        }
    }

    /**
     * Read-more footer for members. It is hidden on bind and shown through
     * updateContinueItemVisibility.
     */
    inner class ContinueListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = RelativeProgressBinding.bindView(itemView)


        /**
         * 続きを読むViewHolderのView設定
         */
        fun bind() {
            ViewUtils.setVisible(itemView, false)

            binding.continueListView.setOnClickListener {
                onContinueClick(this)
            }
        }

        /**
         * 続きを読むを押した
         */
        private fun onContinueClick(holder: ContinueListViewHolder) {
            // Shows the progress view before asking, through the event, for the next page.
            ViewUtils.setVisible(holder.binding.cmnContinueListProgress, true)
            Bus.post(ReadErrorContinueListEvent(Const.ClassType.COMMUNITY, isContinueClick = true))
        }
    }

    /**
     * Binds an ad only when admobMap has an entry for the feed_key with LOADED status; otherwise
     * nothing is bound.
     */
    inner class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(feed: FeedEntity) {
            if (admobMap.containsKey(feed.feed_key)) {
                val adControl = admobMap[feed.feed_key]
                if (adControl?.status == Const.NativeAdLoadStatusType.LOADED) {
                    bindNativeAd(itemView, admobMap[feed.feed_key])
                }
            }
        }
    }

    /**
     * Feedに広告を追加
     */
    fun addNativeAd(entity: NativeAdControlEntity) {

        admobMap[entity.id] = entity

        presenter.deleteNativeAd(entity, communityFeedListResult.feeds)
    }

    /**
     * コミュファ一覧からフィード削除
     */
    fun updateDeleteFeedOrComment(event: OptionEvent) {
        Logger2.verbose("### updateDeleteFeedOrComment event:[$event] ###")
        presenter.deleteFeeds(event, communityFeedListResult.feeds)
    }

    /**
     * ユーザーフォロー
     */
    fun updateFollow(event: FollowCompleteEvent) {
        Logger2.verbose("### updateFollow event:[$event] ###")
        presenter.updateFeedsAfterFollow(event, communityFeedListResult.feeds)
    }

    /**
     * フォロー状態・おすすめユーザーの表示更新
     */
    fun refreshFeedItemInsertion(position: Int) {
        if (null == recyclerView) return

        val position = position + headerItemCount

        val startPosition = layoutManager.findFirstVisibleItemPosition()
        val endPosition = layoutManager.findLastVisibleItemPosition()
        if ((startPosition <= position) && (position <= endPosition)) {
            val itemView = recyclerView?.findViewHolderForAdapterPosition(position)?.itemView
            if (itemView != null) {
                if (communityFeedListResult.feeds[position - headerItemCount].type_id == Const.FeedInsertionType.INSERTION_FEED.feedInsertionType
                    && communityFeedListResult.feeds[position - headerItemCount].content.insertion_type_id == Const.FeedInsertionType.RECOMMEND_INSERTION.feedInsertionType) {
                    bindRecommendUsers(itemView, communityFeedListResult.feeds[position - headerItemCount].content, Const.ClassType.COMMUNITY)
                } else {
                    setFollowOptionView(itemView, communityFeedListResult.feeds[position - headerItemCount], Const.ClassType.COMMUNITY, isDummyActivity)
                }
            }
        } else {
            notifyFeedItemChanged(position - headerItemCount)
        }
    }

    /**
     * コメントのいいね更新
     */
    fun updateLikeForComment(isLike: Boolean, post_id: String, comment_id: String) {
        Logger2.verbose("### updateLikeForComment isLike:[$isLike] comment_id:[$comment_id] ###")
        if (!communityFeedListResult.feeds.isEmpty()) {
            presenter.deleteCommentFromFeeds(isLike, post_id, comment_id, communityFeedListResult.feeds)
        }
    }

    /**
     * フィードのいいね更新
     */
    fun updateLikeForFeed(isLike: Boolean, post_id: String) {
        Logger2.verbose("### updateLikeForFeed isLike:[$isLike] post_id:[$post_id] ###")
        if (!communityFeedListResult.feeds.isEmpty()) {
            presenter.deletePostFeeds(isLike, post_id, communityFeedListResult.feeds)
        }
    }

    /**
     * 最新コメント更新
     *
     * @param post_id   ポストID
     * @param entity    コメント
     */
    fun updateRecentComment(post_id: String, entity: CommentEntity, isDeleted: Boolean) {
        Logger2.verbose("### updateRecentComment post_id:[$post_id] entity:[$entity] ###")
        presenter.deleteComment(post_id, entity, communityFeedListResult.feeds, isDeleted)
    }

    /**
     * 不正報告後、対象のポストをリストから削除
     */
    fun updateReport(event: OptionEvent) {
        Logger2.verbose("### updateReport event:[$event] ###")
        presenter.deleteFeeds(event, communityFeedListResult.feeds)
    }

    /**
     * コミュファ一覧にフィードを追加
     */
    fun addFeeds(communityFeedEntity: CommunityFeedListResultEntity, userProfile: ProfileEntity, isDummy: Boolean) {
        lock.withLock {
            if (this.userProfile == null) {
                this.userProfile = userProfile
            }

            // A non-empty batch is appended after the existing feeds.
            if (communityFeedEntity.feeds.size > 0) {
                // The new rows follow the old feed rows, from the old feeds.size + 2. For example,
                // 20 feeds plus 10 more gives positions 22 to 31.
                val insertStartPos = communityFeedListResult.feeds.size + headerItemCount
                communityFeedListResult.feeds.addAll(communityFeedEntity.feeds)

                if (!isDummy) {
                    // Dummy screens skip this and get the full refresh below.
                    notifyItemRangeInserted(insertStartPos, communityFeedEntity.feeds.size)
                }

                // Feedに広告を追加
                this.addNativeAds(admobMap, communityFeedEntity.feeds, Const.ClassType.COMMUNITY, "YOUR_ADMOB_AD_UNIT_ID")
            } else {
                // An empty batch refreshes everything only when the count is 3 or 2. That is a
                // member with no feeds (0 + 2 + 1), a non-member with one feed (1 + 2), or a
                // non-member with none (0 + 2), which is when the first-post prompt may change.
                // Because the profile is stored above, the first load moves the count from 1 to
                // one of these.
                if (itemCount == 1 + headerItemCount || itemCount == headerItemCount) {
                    Logger2.verbose("### コミュニティ画面での投稿訴求View 設定 ###")
                    notifyDataSetChanged()
                }
            }

            if (isDummy) {
                notifyDataSetChanged()
            }
        }
    }
}
