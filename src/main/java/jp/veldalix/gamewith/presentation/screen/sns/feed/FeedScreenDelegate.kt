/*
 * Drives a RecyclerView feed whose rows are a header at position 0, one row per FeedEntity, and a
 * continue-list footer last, choosing each row's layout by insertion type or post type. Feed data
 * arrives through setFeeds and appendFeeds, which also register native ads for the new entries.
 * The presenter gets this adapter through bindView and receives the live feeds list together with
 * option, follow, like and comment events. The refresh methods turn a feed index into an adapter
 * position by adding one, then either rebind a visible row's view in place or fall back to a
 * change notification. onAttachedToRecyclerView must run before any refresh takes effect, and
 * release tears down the presenter, the RecyclerView reference and every stored native ad.
 */
package jp.veldalix.gamewith.presentation.screen.sns.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.databinding.DetailBinding
import app.databinding.HeaderBinding
import app.databinding.RelativeProgressBinding
import app.databinding.SectionBaseBinding
import app.databinding.SimpleListBinding2
import app.image.loadImageCached
import app.image.setHtmlText
import java.util.concurrent.locks.ReentrantLock
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.nativeAd.NativeAdControlEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.DoCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.PostCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ReadErrorContinueListEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.TutorialWebViewEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.UserTutorialEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.ProfileEntity
import jp.veldalix.gamewith.presentation.screen.FeedOperationPresenter
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter
import jp.veldalix.gamewith.presentation.view.CustomLinearLayoutManager
import jp.veldalix.gamewith.presentation.view.FeedRecyclerDelegate
import kotlin.concurrent.withLock
import jp.veldalix.gamewith.internal.extensions.android.view.setVisible
import jp.veldalix.gamewith.internal.extensions.android.view.show
import app.profile.WebUrls

/**
 * Main-feed adapter: the inherited bind helpers that take a class type are always given
 * Const.ClassType.MAIN, and the header and footer rows exist only while feeds is non-empty.
 */
class FeedScreenDelegate(
    private val context: Context,
    private val customLayoutManager: CustomLinearLayoutManager,
    private val presenter: FeedOperationPresenter,
    delegatePresenter: FeedRecyclerDelegatePresenter,
    onItemClickListener: FeedRecyclerDelegate.OnItemClickListener
) : FeedRecyclerDelegate(context, delegatePresenter, onItemClickListener) {

    /**
     * putNativeAd stores ads by entity.id, but NativeAdViewHolder looks them up by feed.feed_key,
     * so a row shows an ad only when those keys match. Each stored ad's unifiedNativeAd is
     * destroyed before the map is cleared in setFeeds and in release.
     */
    private val nativeAdMap = hashMapOf<String, NativeAdControlEntity>()

    /**
     * Index i is drawn at adapter position i + 1 because position 0 is the header. setFeeds keeps
     * the caller's list object itself and appendFeeds grows it in place, so the caller, the
     * presenter and this adapter share one instance.
     */
    private var feeds = arrayListOf<FeedEntity>()
    /**
     * These defaults stay until setProfiles, updateUserProfile, updateHeaderProfile or setTutorial
     * replace them; the header binders read them when they bind.
     */
    private var gameProfile = GameProfileEntity()
    private var userProfile = ProfileEntity()
    private var userTutorial = UserTutorialEntity()
    /**
     * Set on attach and set to null in release; the refresh, remove and change methods return
     * early while it is null, so they only notify while attached.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Held only by setFeeds and appendFeeds, so a list replacement and an append, each with its ad
     * bookkeeping, cannot interleave.
     */
    private val feedsLock = ReentrantLock()

    /**
     * Inflates one layout per view type. PLAIN, QUESTION, ANSWER, PRE_REGISTRATION, USER_REVIEW
     * and TOPIC all use FeedViewHolder with different layouts. onBindViewHolder casts by the same
     * view type, so a new type returned by getItemViewType needs a matching branch both here and
     * there.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {

            Const.ViewType.HEADER.viewType -> {
                val view = inflater.inflate(R.layout.sns_feed_item_header, parent, false)
                HeaderViewHolder(
                    view
                )
            }

            Const.ViewType.PLAIN.viewType -> {
                val view = inflater.inflate(R.layout.sns_feed_item_plain, parent, false)
                FeedViewHolder(
                    view
                )
            }

            Const.ViewType.QUESTION.viewType -> {
                val view = inflater.inflate(R.layout.sns_feed_item_question, parent, false)
                FeedViewHolder(
                    view
                )
            }

            Const.ViewType.ANSWER.viewType -> {
                val view = inflater.inflate(R.layout.sns_feed_item_answer, parent, false)
                FeedViewHolder(
                    view
                )
            }

            Const.ViewType.PRE_REGISTRATION.viewType -> {
                val view = inflater.inflate(R.layout.sns_feed_item_pre_registration, parent, false)
                FeedViewHolder(
                    view
                )
            }

            Const.ViewType.USER_REVIEW.viewType -> {
                val view = inflater.inflate(R.layout.sns_feed_item_user_review, parent, false)
                FeedViewHolder(
                    view
                )
            }

            Const.ViewType.TOPIC.viewType -> {
                val view = inflater.inflate(R.layout.sns_feed_item_topic, parent, false)
                FeedViewHolder(
                    view
                )
            }

            Const.ViewType.NATIVE_AD.viewType -> {
                val view = inflater.inflate(R.layout.item_feed_native_ad, parent, false)
                NativeAdViewHolder(
                    view
                )
            }

            Const.ViewType.RECOMMEND.viewType -> {
                val view = inflater.inflate(R.layout.item_feed_recommend, parent, false)
                RecommendViewHolder(
                    view
                )
            }

            else -> {
                // CONTINUE_LIST
                val view = inflater.inflate(R.layout.item_continue_list, parent, false)
                // Any view type not listed above, CONTINUE_LIST included, gets the footer holder.
                ContinueListViewHolder(
                    view
                )
            }
        }
    }

    /**
     * Called from onViewRecycled for each recycled holder; it has no steps, so recycling does no
     * per-holder work here.
     */
    private fun releaseHolder(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Releases the base delegate and the presenter first. It then clears recyclerView so later
     * refresh calls return early, and finally destroys each stored ad and empties the map.
     */
    override fun release() {
        super.release()
        presenter.release()

        recyclerView = null
        for ((_, value) in nativeAdMap) {
            value.unifiedNativeAd?.destroy()
        }
        nativeAdMap.clear()
    }


    /**
     * Rebinds only the action area of one feed row. Example: position 3 maps to adapter position
     * 4; with visible range 2..7 the existing view is rebound in place, while with range 10..15
     * changeItemAt(3) marks the row for a full rebind. A visible row whose holder is not found is
     * left untouched.
     */
    fun refreshFeedItem(position: Int) {
        if (recyclerView == null) {
            return
        }

        val positionImpl = position + 1

        val firstPosition = customLayoutManager.findFirstVisibleItemPosition()
        val lastPosition = customLayoutManager.findLastVisibleItemPosition()

        if (firstPosition <= positionImpl && positionImpl <= lastPosition) {
            val view = recyclerView?.findViewHolderForAdapterPosition(positionImpl)?.itemView
            if (view != null) {
                bindFeedActions(view, feeds[position], Const.ClassType.MAIN)
            }
        } else {
            changeItemAt(position)
        }
    }

    /**
     * Uses the same visibility test as refreshFeedItem but rebinds only the like state of the
     * post's recent comment. The extra position < feeds.size check skips an index past the end of
     * the list instead of reading it.
     */
    fun refreshCommentItem(position: Int) {
        if (recyclerView == null) {
            return
        }

        val positionImpl = position + 1

        val firstPosition = customLayoutManager.findFirstVisibleItemPosition()
        val lastPosition = customLayoutManager.findLastVisibleItemPosition()

        if (firstPosition <= positionImpl && positionImpl <= lastPosition) {
            val view = recyclerView?.findViewHolderForAdapterPosition(positionImpl)?.itemView
            if (view != null && position < feeds.size) {
                bindCommentLike(view, feeds[position], feeds[position].post.recent_comment, Const.ClassType.MAIN)
            }
        } else {
            changeItemAt(position)
        }
    }

    /**
     * This only sends the notification: the entry must already be gone from feeds, which the
     * presenter also holds, so getItemCount agrees with the removal. Feed index 0 is removed at
     * adapter position 1.
     */
    fun removeItemAt(position: Int) {
        if (recyclerView == null) {
            return
        }
        notifyItemRemoved(position + 1)
    }


    /**
     * Converts the feed index to an adapter position; the refresh methods fall back to this when
     * the row is off screen.
     */
    fun changeItemAt(position: Int) {
        if (recyclerView == null) {
            return
        }
        notifyItemChanged(position + 1)
    }

    /**
     * The footer is at the last adapter position, itemCount - 1. If that row is not laid out, the
     * lookup yields null and nothing changes. Showing the footer also reveals its progress bar,
     * but hiding it leaves the bar as it is.
     */
    fun showContinueList(isShow: Boolean) {
        val continueListView = recyclerView?.findViewHolderForAdapterPosition(itemCount - 1)?.itemView
        if (continueListView != null) {
            continueListView.setVisible(isShow)
        }
        if (isShow && continueListView != null) {
            continueListView.findViewById<View>(R.id.container_progress_bar)?.show()
        }
    }

    /**
     * Stores the ad under its id, then passes it to the presenter with the live feeds list.
     */
    fun putNativeAd(entity: NativeAdControlEntity) {
        nativeAdMap[entity.id] = entity
        presenter.deleteNativeAd(entity, feeds)
    }

    /**
     * The header at position 0 exists only while feeds is non-empty, so it is notified only when
     * there are rows.
     */
    fun updateUserProfile(userProfile: ProfileEntity) {
        this.userProfile = userProfile
        if (getItemCount() > 0) {
            super.notifyItemChanged(0)
        }
    }

    /**
     * Replaces the whole list under feedsLock and redraws everything. The old ads are then
     * dropped, and addNativeAds registers ads for the new entries in nativeAdMap.
     */
    fun setFeeds(newFeeds: ArrayList<FeedEntity>) {
        feedsLock.withLock {
            this.feeds = newFeeds
            super.notifyDataSetChanged()
            // Cleared after the notify call but before this same block adds new ads, so ads keyed
            // to the old list are destroyed and dropped.
            for ((_, value) in nativeAdMap) {
                value.unifiedNativeAd?.destroy()
            }
            nativeAdMap.clear()
            addNativeAds(nativeAdMap, newFeeds, Const.ClassType.MAIN, "YOUR_AD_UNIT_ID")
        }
    }

    /**
     * Appends under feedsLock. Example: 10 existing feeds plus 5 new ones give insertStartPos 11,
     * past the header, and a range insert of 5. When isNewList is true the range insert is skipped
     * and notifyDataSetChanged runs instead, even if newFeeds is empty. Ads are added for the new
     * entries only; those already in nativeAdMap are kept.
     */
    fun appendFeeds(newFeeds: ArrayList<FeedEntity>, isNewList: Boolean) {
        feedsLock.withLock {
            if (newFeeds.isNotEmpty()) {
                // Taken before addAll so it points at the first new row.
                val insertStartPos = this.feeds.size + 1
                this.feeds.addAll(newFeeds)
                if (!isNewList) {
                    super.notifyItemRangeInserted(insertStartPos, newFeeds.size)
                }
                addNativeAds(nativeAdMap, newFeeds, Const.ClassType.MAIN, "YOUR_AD_UNIT_ID")
            }
            if (isNewList) {
                super.notifyDataSetChanged()
            }
        }
    }

    /**
     * Stores both without notifying; the header shows them the next time it binds.
     */
    fun setProfiles(gameProfile: GameProfileEntity, userProfile: ProfileEntity) {
        this.gameProfile = gameProfile
        this.userProfile = userProfile
    }

    /**
     * A post belongs to this feed when no game is selected, because an empty id matches
     * everything, or when its search_game_id equals the current game's id. Example: game id "12"
     * accepts only search_game_id "12", while an empty id accepts any.
     */
    fun isRelatedToGame(entity: PostCompleteEvent): Boolean {
        Logger2.verbose("### gameProfile.game.id:[${gameProfile.game.id}] entity.search_game_id:[${entity.search_game_id}] ###")
        return gameProfile.game.id.isEmpty() || entity.search_game_id == gameProfile.game.id
    }

    /**
     * Takes effect at the header's next bind; no notification is sent.
     */
    fun setTutorial(tutorial: UserTutorialEntity) {
        this.userTutorial = tutorial
    }

    /**
     * Passes the event and the live list to the presenter; it does the same as
     * handleOptionEventFromList.
     */
    fun handleOptionEvent(event: OptionEvent) {
        presenter.deleteFeeds(event, feeds)
    }

    /**
     * The presenter receives the live list, so any changes it makes are seen by this adapter.
     */
    fun onFollowComplete(event: FollowCompleteEvent) {
        presenter.updateFeedsAfterFollow(event, feeds)
    }

    /**
     * Rebinds a visible insertion or post row in place: a recommend insertion gets its recommended
     * users rebound, and any other row gets its follow option view rebound. Rows off screen fall
     * back to changeItemAt.
     */
    fun refreshInsertionItem(position: Int) {
        if (recyclerView == null) {
            return
        }

        val positionImpl = position + 1

        val firstPosition = customLayoutManager.findFirstVisibleItemPosition()
        val lastPosition = customLayoutManager.findLastVisibleItemPosition()

        Logger2.verbose("### firstPosition:[${firstPosition}] lastPosition:[${lastPosition}] ###")

        if (firstPosition <= positionImpl && positionImpl <= lastPosition) {
            val view = recyclerView?.findViewHolderForAdapterPosition(positionImpl)?.itemView
            if (view != null) {
                if (feeds[position].type_id == Const.FeedInsertionType.INSERTION_FEED.feedInsertionType
                    && feeds[position].content.insertion_type_id == Const.FeedInsertionType.RECOMMEND_INSERTION.feedInsertionType) {
                    bindRecommendUsers(view, feeds[position].content, Const.ClassType.MAIN)
                } else {
                    setFollowOptionView(view, feeds[position], Const.ClassType.MAIN)
                }
            }
        } else {
            changeItemAt(position)
        }
    }

    /**
     * Updates only the header's follow counts. firstPosition <= 0 covers a visible header and also
     * a negative result, in which case the holder may fail the HeaderViewHolder check and nothing
     * is rebound. Otherwise the header is off screen and is marked changed for its next bind.
     */
    fun updateHeaderProfile(userProfile: ProfileEntity) {
        this.userProfile = userProfile

        val firstPosition = customLayoutManager.findFirstVisibleItemPosition()
        Logger2.verbose("### firstPosition:[${firstPosition}] ###")

        if (firstPosition <= 0) {
            val holder = recyclerView?.findViewHolderForAdapterPosition(0)
            if (holder is HeaderViewHolder) {
                holder.bindFollowCounts()
            }
        } else {
            notifyItemChanged(0)
        }
    }

    /**
     * Skipped when the list is empty; otherwise the presenter gets the flag, both ids and the live
     * list.
     */
    fun updateCommentLike(isLike: Boolean, post_id: String, comment_id: String) {
        Logger2.verbose("### updateLikeForComment isLike:[${isLike}] comment_id:[${comment_id}] ###")
        if (feeds.isNotEmpty()) {
            presenter.deleteCommentFromFeeds(isLike, post_id, comment_id, feeds)
        }
    }

    /**
     * An empty list gives zero rows, which hides the header and footer too. Example: 3 feeds give
     * 5 rows, with the header at 0, feeds at 1 to 3 and the footer at 4.
     */
    override fun getItemCount(): Int {
        if (feeds.size == 0) {
            return 0
        }
        // headerとfooterを足す
        return feeds.size + 2
    }

    /**
     * Header and footer are checked before feeds is read, so position - 1 stays inside the list.
     * Insertion feeds become NATIVE_AD or RECOMMEND by insertion_type_id, and any non-native-ad
     * insertion is drawn as RECOMMEND. Posts map by post.type_id, and unknown types fall back to
     * TOPIC.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return Const.ViewType.HEADER.viewType
        }
        if (position == itemCount - 1) {
            return Const.ViewType.CONTINUE_LIST.viewType
        }

        val feed = feeds[position - 1]
        if (feed.type_id == Const.FeedInsertionType.INSERTION_FEED.feedInsertionType) {
            return if (feed.content.insertion_type_id == Const.FeedInsertionType.NATIVE_AD_INSERTION.feedInsertionType) {
                Const.ViewType.NATIVE_AD.viewType
            } else {
                Const.ViewType.RECOMMEND.viewType
            }
        }

        val type_id = feed.post.type_id
        return when(type_id) {
            Const.PostType.PLAIN.postType -> Const.ViewType.PLAIN.viewType
            Const.PostType.QUESTION.postType -> Const.ViewType.QUESTION.viewType
            Const.PostType.ANSWER.postType -> Const.ViewType.ANSWER.viewType
            Const.PostType.PRE_REGISTRATION.postType -> Const.ViewType.PRE_REGISTRATION.viewType
            Const.PostType.USER_REVIEW.postType -> Const.ViewType.USER_REVIEW.viewType
            else -> Const.ViewType.TOPIC.viewType
        }
    }

    /**
     * Skipped when the list is empty; otherwise the presenter gets the like flag, the post id and
     * the live list.
     */
    fun updateFeedLike(isLike: Boolean, post_id: String) {
        Logger2.verbose("### updateLikeForFeed isLike:[${isLike}] post_id:[${post_id}] ###")
        if (feeds.isNotEmpty()) {
            presenter.deletePostFeeds(isLike, post_id, feeds)
        }
    }

    /**
     * Unlike the like updates, this passes the list to the presenter even when it is empty.
     */
    fun updateComment(post_id: String, entity: CommentEntity, isComment: Boolean) {
        presenter.deleteComment(post_id, entity, feeds, isComment)
    }

    fun handleOptionEventFromList(event: OptionEvent) {
        presenter.deleteFeeds(event, feeds)
    }

    /**
     * Stores the RecyclerView that the in-place refresh paths need and hands this adapter to the
     * presenter; before this call the refresh methods do nothing.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        presenter.bindView(this)
    }

    /**
     * Recomputes the view type from the position and casts to the holder onCreateViewHolder made
     * for that type; feed rows read feeds[position - 1].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        when (type) {
            Const.ViewType.HEADER.viewType -> {
                (holder as HeaderViewHolder).bind()
            }
            Const.ViewType.NATIVE_AD.viewType -> {
                (holder as NativeAdViewHolder).bindNativeAd(feeds[position - 1])
            }
            Const.ViewType.RECOMMEND.viewType -> {
                (holder as RecommendViewHolder).bindRecommend(feeds[position - 1])
            }
            Const.ViewType.CONTINUE_LIST.viewType -> {
                (holder as ContinueListViewHolder).bind()
            }
            else -> {
                (holder as FeedViewHolder).bindFeed(feeds[position - 1])
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        releaseHolder(holder)
    }

    /**
     * The id depends only on the position, offset by 5000; position 0 gives 5000, so ids follow
     * positions rather than feed content.
     */
    override fun getItemId(position: Int): Long {
        return position + 5000L
    }

    /**
     * Header row with the tutorial banner, the user and game icons, the post count label and the
     * follow counts, all read from the adapter's current profile and tutorial fields.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: DetailBinding

        init {
            binding = DetailBinding.bind(itemView)
        }

        /**
         * The tutorial area shows only when the tutorial type is non-empty. The follow
         * announcement and its text appear only when feeds holds exactly one entry; the text names
         * the game when a game id is set.
         */
        fun bind() {
            binding.tutorialLayout.setVisible(userTutorial.type.isNotEmpty())
            if (userTutorial.type.isNotEmpty()) {
                bindTutorial()
            }
            bindHeaderIcons()
            bindFollowCounts()
            binding.followAnnouncementLayout.setVisible(feeds.size == 1)
            if (feeds.size == 1) {
                binding.headerText.text =
                    if (gameProfile.game.id.isNullOrEmpty()) context.getString(R.string.recommendation)
                    else context.getString(R.string.some_info, gameProfile.game.short_name)
            }
        }

        /**
         * Picks the footnote, status, background and icon by tutorial type; FIRST_POST and any
         * unrecognised type take the else set. The button appears for every type except
         * FIRST_POST, with GAME_PROFILE and unknown types sharing the last label, while FIRST_POST
         * shows the help image instead.
         */
        private fun bindTutorial() {
            when (userTutorial.type) {
                Const.TutorialType.PROFILE_IMAGE.type -> {
                    binding.footnoteText.setText(context.getString(R.string.tutorial_profile_image_footnote))
                    binding.statusText.setText(context.getString(R.string.tutorial_profile_image_status))
                    binding.footerLayout.setBackgroundResource(R.drawable.bg_post_footer_favorite)
                    binding.shareIcon.setImageResource(R.drawable.ico_favorite_white)
                }
                Const.TutorialType.INTRODUCTION.type -> {
                    binding.footnoteText.setText(context.getString(R.string.tutorial_introduction_footnote))
                    binding.statusText.setText(context.getString(R.string.tutorial_introduction_status))
                    binding.footerLayout.setBackgroundResource(R.drawable.bg_post_footer_edit)
                    binding.shareIcon.setImageResource(R.drawable.ico_edit_white)
                }
                Const.TutorialType.GAME_PROFILE.type -> {
                    binding.footnoteText.setText(context.getString(R.string.tutorial_game_profile_footnote))
                    binding.statusText.setText(context.getString(R.string.tutorial_game_profile_status))
                    binding.footerLayout.setBackgroundResource(R.drawable.bg_post_footer_support)
                    binding.shareIcon.setImageResource(R.drawable.ico_support_white)
                }
                else -> {
                    binding.footnoteText.setText(context.getString(R.string.tutorial_first_post_footnote))
                    binding.statusText.setText(context.getString(R.string.tutorial_first_post_status))
                    binding.footerLayout.setBackgroundResource(R.drawable.bg_post_footer_post)
                    binding.shareIcon.setImageResource(R.drawable.ico_post_white)
                }
            }

            binding.tutorialBt.setVisible(userTutorial.type != Const.TutorialType.FIRST_POST.type)
            binding.tutorialPostNavDownImage.setVisible(userTutorial.type == Const.TutorialType.FIRST_POST.type)

            if (userTutorial.type != Const.TutorialType.FIRST_POST.type) {
                binding.tutorialBt.text =
                    when (userTutorial.type) {
                        Const.TutorialType.PROFILE_IMAGE.type -> context.getString(R.string.tutorial_profile_image_button)
                        Const.TutorialType.INTRODUCTION.type -> context.getString(R.string.tutorial_introduction_button)
                        else -> context.getString(R.string.tutorial_game_profile_button)
                    }
                // The lambda reads userTutorial at click time, so it sends whatever tutorial is
                // held at that moment.
                binding.tutorialBt.setOnClickListener { Bus.send(TutorialWebViewEvent(userTutorial)) }
            } else {
                binding.tutorialPostNavDownImage.setVisible(true)
                binding.tutorialPostNavDownImage.setImageResource((R.drawable.ico_help))
            }
        }

        /**
         * Tapping the profile icon opens the user's profile URL with flag true, unlike the false
         * used for the follow lists. The game icon and its tap handler are set only when the game
         * has a short name; the count label's tap sends OnePostEvent either way.
         */
        private fun bindHeaderIcons() {
            binding.headerMyIconImage.loadImageCached(userProfile.basic.image.thumbnail_url, DiskCacheStrategy.DATA)
            binding.headerMyIconImage.setOnClickListener {
                val url: String =
                    WebUrls.buildUrl("/user/profile/${userProfile.basic.id}")
                onItemClickListener.onItemClick(url, true)
            }
            binding.countText.text =
                if (gameProfile.game.short_name.isNullOrEmpty()) context.getString(R.string.post_count)
                else context.getString(R.string.game_post_count, gameProfile.game.short_name)
            binding.countText.setOnClickListener { Bus.send(OnePostEvent(gameProfile.game)) }
            binding.headerGameIconImageLayout.setVisible(!gameProfile.game.short_name.isNullOrEmpty())
            if (!gameProfile.game.short_name.isNullOrEmpty()) {
                binding.headerGameIconImage.loadImageCached(gameProfile.game.icon_url, DiskCacheStrategy.DATA)
                binding.headerGameIconImageLayout.setOnClickListener { Bus.send(OnePostEvent(gameProfile.game)) }
            }
        }

        /**
         * Public so that updateHeaderProfile can refresh just these values. topBar opens the
         * follow list and subtitleText shows follow_count; actionBar opens the follower list and
         * dateText shows follower_count.
         */
        fun bindFollowCounts() {
            binding.topBar.setOnClickListener {
                val url: String =
                    WebUrls.buildUrl("/user/follow/list/")
                onItemClickListener.onItemClick(url, false)
            }
            Logger2.verbose("### setFollowView follow_count:[${userProfile.relation.follow_count}] ###")
            binding.subtitleText.text = userProfile.relation.follow_count.toString()
            binding.actionBar.setOnClickListener {
                val url: String =
                    WebUrls.buildUrl("/user/follower/list/")
                onItemClickListener.onItemClick(url, false)
            }
            binding.dateText.text = userProfile.relation.follower_count.toString()
        }
    }

    /**
     * One holder for every post layout; both bindings are looked up once, from container views
     * that each post layout must contain.
     */
    inner class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val reactionBinding = SectionBaseBinding.bindDefault(itemView.findViewById(R.id.container_section_base))

        private val commentHeaderBinding = HeaderBinding.from(itemView.findViewById(R.id.container_header))

        /**
         * Hidden when comment_count_for_view is 0. When that count differs from comment_count, for
         * example 3 shown of 10, commentNumText is filled from content_part with 1 and 10; when
         * the counts are equal it is hidden. Tapping the title opens comments without the
         * keyboard.
         */
        private fun bindCommentHeader(entity: FeedEntity) {
            val count = entity.post.comment_count_for_view
            commentHeaderBinding.commentHeaderLayout.setVisible(count > 0)
            if (count > 0) {
                commentHeaderBinding.title.text = context.getString(R.string.comment_status, count)
                val commentCount = entity.post.comment_count
                commentHeaderBinding.commentNumText.setVisible(count != commentCount)
                if (count != commentCount) {
                    commentHeaderBinding.commentNumText.setText(
                        context.getString(
                            R.string.content_part,
                            1,
                            commentCount
                        )
                    )
                }
                commentHeaderBinding.title.setOnClickListener {
                    Bus.send(
                        DoCommentEvent(
                            entity,
                            keyboard = false,
                            classType = Const.ClassType.MAIN
                        )
                    )
                }
            }
        }

        /**
         * The reaction text and dotted line show only when a reacting user name exists, but the
         * tap handler that opens comments is set on every bind.
         */
        private fun bindReaction(entity: FeedEntity) {
            reactionBinding.reactionText.setVisible(entity.reaction.user.name.isNotEmpty())
            reactionBinding.reactionDottedLine.setVisible(entity.reaction.user.name.isNotEmpty())
            if (entity.reaction.user.name.isNotEmpty()) {
                reactionBinding.reactionText.setHtmlText(buildReactionText(entity))
            }
            reactionBinding.rootLayout.setOnClickListener {
                Bus.send(
                    DoCommentEvent(
                        entity,
                        keyboard = false,
                        classType = Const.ClassType.MAIN
                    )
                )
            }
        }

        /**
         * Uses the others form when at least one other user reacted; for example, 2 others fills
         * in the name, 2 and the title. A count of 0 uses the plain form with the name and title.
         */
        private fun buildReactionText(entity: FeedEntity): String {
            return if (entity.reaction.user_count_others >= 1) {
                context.getString(
                    R.string.reaction_post_text_others, entity.reaction.user.name,
                    entity.reaction.user_count_others, entity.reaction.title
                )
            } else {
                context.getString(
                    R.string.reaction_post_text,
                    entity.reaction.user.name, entity.reaction.title
                )
            }
        }

        /**
         * Binds in this order: reaction, follow option, header, the body for post.type_id, then
         * OGP, actions, search game icon, comment header, comment and comment like. The type
         * dispatch uses the same mapping as getItemViewType, so each body binder runs against the
         * layout inflated for it, and unknown types use the topic binder.
         */
        fun bindFeed(feed: FeedEntity) {
            bindReaction(feed)
            val classType = Const.ClassType.MAIN
            setFollowOptionView(itemView, feed, classType)
            bindFeedHeader(itemView, feed, classType)
            val type_id = feed.post.type_id
            when(type_id) {
                Const.PostType.PLAIN.postType -> bindFeedBody(itemView, feed, classType)
                Const.PostType.QUESTION.postType -> bindQuestionFeed(itemView, feed, classType)
                Const.PostType.ANSWER.postType -> bindAnswerFeed(itemView, feed, classType)
                Const.PostType.PRE_REGISTRATION.postType -> bindPreRegistration(itemView, feed)
                Const.PostType.USER_REVIEW.postType -> bindReviewFeed(itemView, feed, classType)
                else -> bindTopicFeed(itemView, feed, classType)
            }
            bindOgpFeed(itemView, feed)
            bindFeedActions(itemView, feed, classType)
            bindSearchGameIcon(itemView, feed, classType)
            bindCommentHeader(feed)
            bindComment(itemView, feed, feed.post.recent_comment, classType)
            bindCommentLike(itemView, feed, feed.post.recent_comment, classType)
        }
    }

    /**
     * Binds an ad only when nativeAdMap has an entry under the row's feed_key whose status is
     * LOADED; otherwise nothing is bound.
     */
    inner class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindNativeAd(feed: FeedEntity) {
            if (nativeAdMap.containsKey(feed.feed_key)) {
                val entity = nativeAdMap[feed.feed_key]
                if (entity != null &&
                    entity.status == Const.NativeAdLoadStatusType.LOADED) {
                    bindNativeAd(itemView, entity)
                }
            }
        }
    }

    inner class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: SimpleListBinding2

        init {
            binding = SimpleListBinding2.bind(itemView)
        }

        /**
         * The recommend section is hidden when the insertion has no users; otherwise the game
         * frame is bound from the current game icon, followed by the section and the more link.
         */
        fun bindRecommend(feed: FeedEntity) {
            val size = feed.content.insertion.recommend.users.size
            binding.recommendLayout.setVisible(size > 0)
            if (size > 0) {
                bindGameFrame(itemView, gameProfile.game.icon_url)
                bindRecommendSection(itemView, feed.content, Const.ClassType.MAIN)
                bindRecommendMore(itemView, feed.content)
            }
        }
    }

    inner class ContinueListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding: RelativeProgressBinding

        init {
            binding = RelativeProgressBinding.bindView(itemView)
        }

        /**
         * The footer starts hidden on every bind and is revealed by showContinueList. Tapping it
         * shows the progress indicator and sends ReadErrorContinueListEvent with isContinueClick
         * true for the MAIN class type.
         */
        fun bind() {
            itemView.setVisible(false)
            binding.continueListView.setOnClickListener {
                binding.cmnContinueListProgress.setVisible(true)
                Bus.send(ReadErrorContinueListEvent(
                    classType = Const.ClassType.MAIN,
                    isContinueClick = true
                ))
            }
        }
    }
}
