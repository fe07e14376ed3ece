/*
 * Click handler that captures a feed item, its comment and the related views when created and
 * forwards them on click. All fields are final, so different data needs a new listener; onClick
 * adds the clicked view and calls the static FeedRecyclerDelegate.dispatchCommentBodyClick, which
 * does the actual handling.
 */
package app.presentation.feed;

import android.view.View;
import android.widget.TextView;

import jp.veldalix.gamewith.legacy.common.Const;
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity;
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity;
import jp.veldalix.gamewith.presentation.view.FeedRecyclerDelegate;
import jp.veldalix.gamewith.presentation.view.text.LinkTextView;

public final class FeedCommentClickListener implements View.OnClickListener {

    public final Const.ClassType classType;

    public final FeedEntity feedEntity;

    public final FeedRecyclerDelegate delegate;

    public final CommentEntity commentEntity;

    public final LinkTextView linkTextView;

    public final TextView textView;

    public FeedCommentClickListener(Const.ClassType classType, FeedEntity feedEntity, FeedRecyclerDelegate delegate, CommentEntity commentEntity, LinkTextView linkTextView, TextView textView) {
        this.classType = classType;
        this.feedEntity = feedEntity;
        this.delegate = delegate;
        this.commentEntity = commentEntity;
        this.linkTextView = linkTextView;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last, after the captured values, in the order
        // dispatchCommentBodyClick takes them.
        FeedRecyclerDelegate.dispatchCommentBodyClick(this.classType, this.feedEntity, this.delegate, this.commentEntity, this.linkTextView, this.textView, view);
    }
}
