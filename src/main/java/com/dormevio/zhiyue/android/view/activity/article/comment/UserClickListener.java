/*
 * Opens the profile of a comment's author from the adapter's activity. It passes the creator, user
 * image id and user name taken from the comment, with the final flag set to false.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.activity.navigation.UserProfileLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserClickListener implements View.OnClickListener {
    final ArticleCommentAdapter.CommentViewHolder owner;
    final ArticleComment comment;

    UserClickListener(ArticleCommentAdapter.CommentViewHolder owner, ArticleComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // All three values are read from the comment at click time, not when the listener was
        // built.
        UserProfileLauncher.launch(owner.adapter.activity, comment.getCreater(), comment.getUserImageId(), comment.getUserName(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
