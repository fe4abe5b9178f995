/*
 * Opens the activity that lists the users who liked a comment, passing the comment's id and the
 * fixed argument 0. It launches from the adapter's activity, and the instrumentation enter and
 * exit calls bracket the launch.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.activity.article.likeview.ArticleAgreeUsersActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LikeUsersClickListener implements View.OnClickListener {
    final ArticleCommentAdapter.CommentViewHolder owner;
    final ArticleComment comment;

    LikeUsersClickListener(ArticleCommentAdapter.CommentViewHolder owner, ArticleComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ArticleAgreeUsersActivity.start(owner.adapter.activity, comment.getId(), 0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
