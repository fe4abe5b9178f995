/*
 * Toggles a like on a comment when its like control is tapped. It sends a CommentLikeTask with the
 * adapter's areaId and a LikeCallback, which receives the holder's like views and the chosen
 * action.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.task.CommentLikeTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LikeClickListener implements View.OnClickListener {
    final ArticleCommentAdapter.CommentViewHolder owner;
    final ArticleComment comment;

    LikeClickListener(ArticleCommentAdapter.CommentViewHolder owner, ArticleComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Disabling the control first keeps a second tap from submitting another request while it
        // stays disabled.
        owner.imgLiked.setEnabled(false);
        owner.imgLiked.setClickable(false);
        // The action comes from the icon's selected state: a selected icon gives 1 and an
        // unselected one gives 0.
        int action = owner.likeIcon.isSelected() ? 1 : 0;
        new CommentLikeTask(ZhiyueApplication.getInstance().getZhiyueModel()).submit(comment.getId(), action, owner.adapter.areaId, owner.adapter.new LikeCallback(comment, owner.imgLiked, owner.tvLikeCount, owner.tvLikeText, action));
        NBSEventTraceEngine.onClickEventExit();
    }
}
