/*
 * Receives the result of a comment delete request and shows a failure or success toast. On success
 * it removes the comment from the adapter's list, notifies the adapter's delete listener if one is
 * set, and then redraws the list.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.task.CommentDeleteTask;

class DeleteResultHandler implements CommentDeleteTask.Callback {
    final ActionItemListener owner;

    DeleteResultHandler(ActionItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Exception exception, ActionMessage actionMessage) {
        // Failure is either an exception or a non-zero code; when exception is null, actionMessage
        // must not be null.
        if (exception != null || actionMessage.getCode() != 0) {
            ToastUtil.showText(owner.owner.owner.adapter.activity, owner.owner.owner.adapter.activity.getString(R.string.comment_delete_fail));
        } else {
            ToastUtil.showText(owner.owner.owner.adapter.activity, owner.owner.owner.adapter.activity.getString(R.string.comment_delete_success));
            // Removal is skipped when the list is null or empty or no longer holds the comment, so
            // a repeated success leaves the list untouched.
            if (!(owner.owner.owner.adapter.comments == null || owner.owner.owner.adapter.comments.size() <= 0 || !owner.owner.owner.adapter.comments.contains(owner.owner.comment))) {
                owner.owner.owner.adapter.comments.remove(owner.owner.comment);
            }
            if (owner.owner.owner.adapter.deleteListener != null) {
                owner.owner.owner.adapter.deleteListener.onCommentDeleted();
            }
            owner.owner.owner.adapter.notifyDataSetChanged();
        }
    }
}
