package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.clipboard.ClipboardHelper;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.activity.InformActivity;
import com.dormevio.zhiyue.android.view.activity.menu.OptionMenuDialog;
import com.dormevio.zhiyue.android.view.task.CommentDeleteTask;
import com.dormevio.zhiyue.android.view.task.CommentLikeTask;

/**
 * Dispatches a menu choice by the option id stored as the clicked view's tag.
 */
class ActionItemListener implements OptionMenuDialog.OnOptionClickListener {
    final MoreActionsClickListener owner;

    ActionItemListener(MoreActionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionClick(View v) {
        int action;
        Integer position = (Integer) v.getTag();
        // Ids: 0 reply, 1 copy, 2 like toggle, 3 report, 4 delete; any other id is ignored.
        if (position == 0) {
            if (owner.owner.this$0.replyListener != null) {
                owner.owner.this$0.replyListener.onReply(owner.comment.getId(), owner.comment.getUserName());
            }
        } else if (position == 2) {
            // Same as the like button: disable until the callback answers so the request is not
            // sent twice.
            owner.owner.imgLiked.setEnabled(false);
            owner.owner.imgLiked.setClickable(false);
            action = owner.owner.likeIcon.isSelected() ? 1 : 0;
            new CommentLikeTask(ZhiyueApplication.getInstance().getZhiyueModel()).submit(owner.comment.getId(), action, owner.owner.this$0.areaId, owner.owner.this$0.new LikeCallback(owner.comment, owner.owner.imgLiked, owner.owner.tvLikeCount, owner.owner.tvLikeText, action));
        } else if (position == 3) {
            InformActivity.start(owner.owner.this$0.activity, owner.comment.getId(), 2);
        } else if (position == 1) {
            new ClipboardHelper(owner.owner.this$0.activity).copyText(owner.comment.getText());
            ToastUtil.showTextRes(owner.owner.this$0.activity, R.string.copy_success);
        } else if (position == 4) {
            new CommentDeleteTask(owner.owner.this$0.zhiyueModel, owner.comment.getId()).submit(new DeleteResultHandler(this));
        }
    }
}
