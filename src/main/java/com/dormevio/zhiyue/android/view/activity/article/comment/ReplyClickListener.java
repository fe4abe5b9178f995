/*
 * Forwards a reply request for a comment to the adapter's replyListener, passing the comment id
 * and the author's name. When no listener is set, the click only records the instrumentation
 * events.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReplyClickListener implements View.OnClickListener {
    final ArticleCommentAdapter.CommentViewHolder owner;
    final ArticleComment comment;

    ReplyClickListener(ArticleCommentAdapter.CommentViewHolder owner, ArticleComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The null check lets the adapter work without a reply handler.
        if (owner.adapter.replyListener != null) {
            owner.adapter.replyListener.onReply(comment.getId(), comment.getUserName());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
