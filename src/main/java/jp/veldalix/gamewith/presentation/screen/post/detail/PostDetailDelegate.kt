/*
 * Drives the post-detail list as a RecyclerView adapter with the post at position 0, one row per
 * loaded comment after it, and a footer row last. Comment pages, new comments and the post itself
 * come in through the public methods, which update `feed` and `commentList` and then notify the
 * adapter or rebind visible views in place. Taps on the header, the last comment's footer and the
 * footer row post events on `Bus` to ask for more comments, and like, report, delete and follow
 * updates are passed to `FeedOperationPresenter` with the current data. `onAttachedToRecyclerView`
 * binds the presenter and stores the RecyclerView; after `release` clears it, the refresh methods
 * do nothing.
 */
package jp.veldalix.gamewith.presentation.screen.post.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemBinding2
import app.databinding.ProgressRelativeBinding2
import app.image.setHtmlText
import ui.ViewUtils
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.common.Const.ClassType
import jp.veldalix.gamewith.legacy.common.Const.PostType
import jp.veldalix.gamewith.legacy.common.Const.ViewType
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LatestCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.MoreCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.ListCommentResultEntity
import jp.veldalix.gamewith.presentation.screen.FeedOperationPresenter
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter
import jp.veldalix.gamewith.presentation.view.CustomLinearLayoutManager
import jp.veldalix.gamewith.presentation.view.FeedRecyclerDelegate

/**
 * 投稿詳細画面のRecyclerView を管理するDelegateクラス
 */
class PostDetailDelegate(
    private val context: Context,
    private val customLayoutManager: CustomLinearLayoutManager,
    private val presenter: FeedOperationPresenter,
    delegatePresenter: FeedRecyclerDelegatePresenter,
    onItemClickListener: FeedRecyclerDelegate.OnItemClickListener
) : FeedRecyclerDelegate(context, delegatePresenter, onItemClickListener) {
    /**
     * Set in `onAttachedToRecyclerView` and cleared in `release`; the refresh and remove methods
     * return early while it is null.
     */
    private var recyclerView: RecyclerView? = null
    private var feed = FeedEntity()
    /**
     * Backs every comment row; the adapter position of comment i is i + 1, so with 3 comments the
     * footer sits at position 4.
     */
    private var commentList = ListCommentResultEntity()
    private var hasAnchor = false
    /**
     * Id of the comment drawn as the anchor; it is used only while `hasAnchor` is true, so a stale
     * value is harmless.
     */
    private var anchorCommentId = ""
    /**
     * One-shot highlight request: `setCommentFade` clears both of these after playing the fade
     * once, so later rebinds of that row do not replay it.
     */
    private var fadeActive = false
    private var fadeCommentId = ""

    /**
     * Post types not matched by the branches, including topics, all map to the TOPIC view type.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType: Int

        if (position == 0) {
            val postType = feed.post.type_id

            viewType = when (postType) {
                PostType.PLAIN.postType -> {
                    ViewType.PLAIN.viewType
                }
                PostType.QUESTION.postType -> {
                    ViewType.QUESTION.viewType
                }
                PostType.ANSWER.postType -> {
                    ViewType.ANSWER.viewType
                }
                PostType.PRE_REGISTRATION.postType -> {
                    ViewType.PRE_REGISTRATION.viewType
                }
                PostType.USER_REVIEW.postType -> {
                    ViewType.USER_REVIEW.viewType
                }
                else -> { //PostType.TOPIC
                    ViewType.TOPIC.viewType
                }
            }
        } else if (position == commentList.comments.size + 1) {
            viewType = ViewType.FOOTER.viewType
        } else {
            viewType = ViewType.COMMENT.viewType
        }

        return viewType
    }

    /**
     * A view type that matches no branch, COMMENT included, gets the comment layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        val viewHolder: RecyclerView.ViewHolder

        val inflater = LayoutInflater.from(parent.context)
        if (viewType == ViewType.PLAIN.viewType) {
            view = inflater.inflate(R.layout.list_item_detail_post, parent, false)
            viewHolder = FeedViewHolder(view)
        } else if (viewType == ViewType.QUESTION.viewType) {
            view = inflater.inflate(R.layout.list_item_detail_question, parent, false)
            viewHolder = FeedViewHolder(view)
        } else if (viewType == ViewType.ANSWER.viewType) {
            view = inflater.inflate(R.layout.list_item_detail_answer, parent, false)
            viewHolder = FeedViewHolder(view)
        } else if (viewType == ViewType.PRE_REGISTRATION.viewType) {
            view = inflater.inflate(R.layout.list_item_detail_pre_registration, parent, false)
            viewHolder = FeedViewHolder(view)
        } else if (viewType == ViewType.USER_REVIEW.viewType) {
            view = inflater.inflate(R.layout.list_item_detail_review, parent, false)
            viewHolder = FeedViewHolder(view)
        } else if (viewType == ViewType.TOPIC.viewType) {
            view = inflater.inflate(R.layout.list_item_detail_topic, parent, false)
            viewHolder = FeedViewHolder(view)
        } else if (viewType == ViewType.FOOTER.viewType) {
            view = inflater.inflate(R.layout.list_item_detail_footer, parent, false)
            viewHolder = FooterViewHolder(view)
        } else {
            view = inflater.inflate(R.layout.list_item_comment, parent, false)
            viewHolder = CommentViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        if (viewType == ViewType.COMMENT.viewType) {
            // Position 1 is the first comment and position size is the last, so with a single
            // comment both flags are true and that row shows both header and footer parts.
            val isFirst = position == 1
            val isLast = position == commentList.comments.size

            (holder as CommentViewHolder).bind(commentList.comments[position - 1], isFirst, isLast)
        } else if (viewType == ViewType.FOOTER.viewType) {
            (holder as FooterViewHolder).bind()
        } else {
            (holder as FeedViewHolder).bindFeed(feed)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        recycleHolder(holder)
    }

    /**
     * Binds the presenter here, so presenter calls made before the adapter is attached to a
     * RecyclerView have no bound view.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
        presenter.bindView(this)
    }

    /**
     * After this, `recyclerView` is null, so `refreshFeedItem`, `refreshCommentItem`, `removeItem`
     * and `refreshFeedItemAt` all return at once.
     */
    override fun release() {
        super.release()

        presenter.release()
        recyclerView = null
    }

    /**
     * Ids follow position alone, so position 3 always gets 5003 whatever item sits there.
     */
    override fun getItemId(position: Int): Long {
        return position + 5000L
    }

    override fun getItemCount(): Int {
        // footer分を+1する（通常投稿+コメント＋footer）
        return (1 + commentList.comments.size + 1)
    }

    /**
     * Ignores pages for another post and empty pages. Adds the comments after the loaded ones and
     * takes `has_previous` from the new page, since that flag drives the link under the last
     * comment.
     */
    fun appendComments(post_id: String, commentList: ListCommentResultEntity) {
        if (post_id != feed.post.id || commentList.comments.size <= 0) {
            return
        }

        this.commentList.comments.addAll(this.commentList.comments.size, commentList.comments)
        this.commentList.paging.total_count = commentList.paging.total_count
        this.commentList.paging.has_previous = commentList.paging.has_previous

        Logger2.verbose("### setNewCommentEntity:[" + commentList.paging + "] ###")

        notifyDataSetChanged()
    }

    /**
     * Same guards as `appendComments`, but inserts at index 0 and takes `has_next`, the flag that
     * drives the link above the first comment.
     */
    fun prependComments(post_id: String, commentList: ListCommentResultEntity) {
        if (post_id != feed.post.id || commentList.comments.size <= 0) {
            return
        }

        this.commentList.comments.addAll(0, commentList.comments)
        this.commentList.paging.total_count = commentList.paging.total_count
        this.commentList.paging.has_next = commentList.paging.has_next

        Logger2.verbose("### setOldCommentListEntity:[" + commentList.paging + "] ###")

        notifyDataSetChanged()
    }

    /**
     * Does not check the post id. Appends the comment, raises `total_count` by one and, when
     * `animationFlg` is true, marks it so `setCommentFade` highlights its row on its next bind.
     */
    fun addComment(entity: CommentEntity, animationFlg: Boolean) {
        fadeActive = animationFlg
        fadeCommentId = entity.id

        commentList.comments.add(entity)
        commentList.paging.total_count = commentList.paging.total_count + 1

        notifyDataSetChanged()
    }

    /**
     * Replaces the whole data set without notifying the adapter. When `hasAnchor` is true, the
     * anchor is the post's `recent_comment`.
     */
    fun bindFeed(feed: FeedEntity, commentList: ListCommentResultEntity, hasAnchor: Boolean) {
        this.feed = feed
        this.commentList = commentList
        this.hasAnchor = hasAnchor

        if (hasAnchor) {
            anchorCommentId = feed.post.recent_comment.id
        }
    }

    /**
     * Like `bindFeed`, but always arms the fade for `fadeCommentId` and, when anchored, uses that
     * same id as the anchor.
     */
    fun bindFeedWithFade(feed: FeedEntity, commentList: ListCommentResultEntity, hasAnchor: Boolean, fadeCommentId: String) {
        this.feed = feed
        fadeActive = true
        this.fadeCommentId = fadeCommentId

        this.commentList = commentList
        this.hasAnchor = hasAnchor

        if (hasAnchor) {
            anchorCommentId = fadeCommentId
        }
    }

    /**
     * When the first visible position is 0 or less, which includes no visible item, only the
     * action views of the bound row are rebound, avoiding a full rebind. When the post has
     * scrolled off, position 0 is marked changed instead.
     */
    fun refreshFeedItem(position: Int) {
        if (recyclerView == null) {
            return
        }
        if (customLayoutManager.findFirstVisibleItemPosition() <= 0) {
            val itemView = recyclerView?.findViewHolderForAdapterPosition(position)?.itemView
            if (itemView != null) {
                bindFeedActions(itemView, feed, ClassType.POST_DETAIL)
            }
        } else {
            notifyItemChanged(0)
        }
    }

    /**
     * `position` is an index into `commentList.comments`, so comment 2 is adapter row 3. If row 3
     * lies within the visible range, for example 1 to 5, only its like views are rebound;
     * otherwise the row is marked changed for its next bind.
     */
    fun refreshCommentItem(position: Int) {
        if (recyclerView == null) {
            return
        }

        val index = position + 1

        val first = customLayoutManager.findFirstVisibleItemPosition()
        val last = customLayoutManager.findLastVisibleItemPosition()

        if (first <= index && index <= last) {
            val itemView = recyclerView?.findViewHolderForAdapterPosition(index)?.itemView
            if (itemView != null) {
                bindCommentLike(itemView, feed, commentList.comments[position],
                        ClassType.POST_DETAIL)
            }
        } else {
            notifyItemChanged(index)
        }
    }

    /**
     * Only notifies the adapter; it does not change `commentList`, so the backing data must
     * already drop the item, or `getItemCount` disagrees with the notification.
     */
    fun removeItem(position: Int) {
        if (recyclerView == null) {
            return
        }

        notifyItemRemoved(position)
    }

    /**
     * Rebinds just the follow/option views of the row, and only when that row currently has a view
     * holder.
     */
    fun refreshFeedItemAt(position: Int) {
        if (recyclerView == null) {
            return
        }
        val itemView = recyclerView?.findViewHolderForAdapterPosition(position)?.itemView
        if (itemView != null) {
            setFollowOptionView(itemView, feed, ClassType.POST_DETAIL)
        }
    }

    /**
     * Passes the full comment list so the presenter can act on the entry matching `comment_id`.
     */
    fun updateCommentLike(isLike: Boolean, comment_id: String) {
        Logger2.verbose("### updateLikeForComment isLike:[" + isLike + "] comment_id:[" + comment_id
                + "] ###")

        presenter.deleteCommentFromPost(isLike, comment_id, commentList.comments)
    }

    fun updateFeedLike(isLike: Boolean) {
        Logger2.verbose("### updateLikeForFeed isLike:[$isLike] ###")

        presenter.deleteFeed(isLike, feed)
    }

    /**
     * Reported and deleted comments both go through `presenter.deleteComments` with the live list.
     */
    fun updateReportedComment(event: OptionEvent) {
        Logger2.verbose("### updateReport event:[$event] ###")

        presenter.deleteComments(event, commentList.comments)
    }

    fun updateDeletedComment(event: OptionEvent) {
        Logger2.verbose("### updateDeleteComment event:[$event] ###")

        presenter.deleteComments(event, commentList.comments)
    }

    fun updateFollowState(event: FollowCompleteEvent) {
        Logger2.verbose("### updateFollow event:[$event] ###")

        presenter.updateFeedAfterFollow(event, feed)
    }

    private fun recycleHolder(holder: RecyclerView.ViewHolder) {
        // リサイクル時の処理はなし
    }

    /**
     * Holder for the post row at position 0; the layout was chosen by post type in
     * `onCreateViewHolder`.
     */
    inner class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindFeed(feed: FeedEntity) {
            val divider = itemView.findViewById<View>(R.id.feed_bottom_border)
            // An item count of 2 means only the post and the footer, with no comments loaded, so
            // the bottom border shows only then.
            ViewUtils.setVisible(divider, itemCount == 2)

            val classType = ClassType.POST_DETAIL
            setFollowOptionView(itemView, feed, classType)
            bindFeedHeader(itemView, feed, classType)

            val postType = feed.post.type_id
            when (postType) {
                PostType.PLAIN.postType -> {
                    bindFeedBody(itemView, feed, classType)
                }
                PostType.QUESTION.postType -> {
                    bindQuestionFeed(itemView, feed, classType)
                }
                PostType.ANSWER.postType -> {
                    bindAnswerFeed(itemView, feed, classType)
                }
                PostType.PRE_REGISTRATION.postType -> {
                    bindPreRegistration(itemView, feed)
                }
                PostType.USER_REVIEW.postType -> {
                    bindReviewFeed(itemView, feed, classType)
                }
                else -> { //PostType.TOPIC
                    // Topic posts are bound with `ClassType.MAIN`, while every other branch uses
                    // `classType`.
                    bindTopicFeed(itemView, feed, ClassType.MAIN)
                }
            }

            bindOgpFeed(itemView, feed)
            bindFeedActions(itemView, feed, classType)
            bindSearchGameIcon(itemView, feed, classType)
        }
    }

    /**
     * Binds a comment row; the first row also carries the list header and the last row the
     * load-more link and bottom layout.
     */
    inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ListItemBinding2.bind(itemView.findViewById(R.id._base))

        private fun setCommentFade(comment_id: String) {
            Logger2.verbose("### setCommentFade comment_id:[" + comment_id + "] fadeCommentId:["
                    + fadeCommentId + "] ###")

            // Adds a full-size highlight view to `footerLayout` and fades it out. Any earlier
            // overlay is removed first so overlays do not pile up on a recycled holder.
            if (fadeActive && comment_id == fadeCommentId) {
                val parent = LinearLayout(context)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)
                parent.layoutParams = params
                parent.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.sns_common_background_highlight))

                if (binding.footerLayout.childCount > 0) {
                    binding.footerLayout.removeAllViews()
                }
                binding.footerLayout.addView(parent)

                fadeActive = false
                fadeCommentId = ""

                val animation = AnimationUtils.loadAnimation(context, R.anim.anim_comment_fade_out)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    // Removes the overlay once the fade ends, so the row is left without the
                    // highlight.
                    override fun onAnimationEnd(animation: Animation) {
                        Logger2.verbose("### onAnimationEnd call ###")

                        binding.footerLayout.removeAllViews()
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
                parent.startAnimation(animation)
            }
        }

        /**
         * The load-more link shows only on the last comment and only while `has_previous` is true.
         * Its click sends the last loaded comment's id as the third `MoreCommentEvent` argument.
         */
        private fun bindFooter(isLast: Boolean) {
            ViewUtils.setVisible(binding.commentFooterLine, isLast && commentList.paging.has_previous)
            ViewUtils.setVisible(binding.commentFooterText, isLast && commentList.paging.has_previous)

            if (isLast && commentList.paging.has_previous) {
                binding.commentFooterText.setOnClickListener {
                    val size = commentList.comments.size
                    Bus.post(MoreCommentEvent(commentList.comments[0].post_id, "",
                            commentList.comments[size - 1].id))
                }
            } else {
                // Clearing the listener matters because holders are recycled, so a row that was
                // last before could otherwise still fire the request.
                binding.commentFooterText.setOnClickListener(null)
            }
            ViewUtils.setVisible(binding.commentBottomLayout, isLast)
        }

        /**
         * Uses the passed list, not the field. On the first row, the header text and listener
         * depend on `has_next`, and the count text shows loaded against total, e.g. 20 of 57.
         */
        private fun bindHeader(isFirst: Boolean, commentList: ListCommentResultEntity) {
            ViewUtils.setVisible(binding.commentTopLayout, true)
            ViewUtils.setVisible(binding.commentHeaderText, isFirst)
            ViewUtils.setVisible(binding.commentNumText, isFirst)

            if (isFirst) {
                binding.commentHeaderText.setHtmlText(
                        if (commentList.paging.has_next) context.getString(
                                R.string.post_detail_activity_comment_header_link_old) else context.getString(
                                R.string.post_detail_not_until_comment_text))

                binding.commentNumText.text = context.getString(R.string.post_detail_activity_comment_info, commentList.comments.size, commentList.paging.total_count)

                if (commentList.paging.has_next) {
                    binding.commentHeaderText.setOnClickListener {
                        // Sends the first loaded comment's id as the second argument and an empty
                        // third, the opposite of the request in `bindFooter`.
                        Bus.post(MoreCommentEvent(commentList.comments[0].post_id,
                                commentList.comments[0].id, ""))
                    }
                } else {
                    binding.commentHeaderText.setOnClickListener(null)
                }
            }
        }

        /**
         * Order matters: the fade runs last, after the item views are bound, and then disarms
         * itself.
         */
        fun bind(comment: CommentEntity, isFirst: Boolean, isLast: Boolean) {
            bindHeader(isFirst, commentList)
            bindCommentItem(itemView, feed, comment, hasAnchor && anchorCommentId == comment.id,
                    ClassType.POST_DETAIL)
            bindCommentLike(itemView, feed, comment, ClassType.POST_DETAIL)

            bindFooter(isLast)

            setCommentFade(comment.id)
        }
    }

    /**
     * Footer row that asks for the latest comments when tapped.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ProgressRelativeBinding2.from(itemView)

        fun bind() {
            // The spinner is hidden on every bind, so a rebind such as the one after
            // `appendComments` resets it after a tapped request.
            ViewUtils.hide(binding.progressBar)

            binding.root.setOnClickListener {
                ViewUtils.setVisible(binding.progressBar, true)

                Bus.post(LatestCommentEvent(feed.post.id))
            }
        }
    }
}
