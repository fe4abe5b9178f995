/*
 * Handles a choice from a comment's option menu by reading the chosen option id from the tapped
 * view's tag. It then replies, copies the text, toggles the like, reports or deletes. It reaches
 * the adapter and view holder through the MoreActionsClickListener that built the menu, and it
 * hands delete results to a DeleteResultHandler.
 */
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

class ActionItemListener implements OptionMenuDialog.OnOptionClickListener {
    final MoreActionsClickListener owner;

    ActionItemListener(MoreActionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionClick(View v) {
        int action;
        // The tag must be an Integer; a null tag would throw when it is unboxed for the
        // comparisons below.
        Integer optionId = (Integer) v.getTag();
        if (optionId == 0) {
            if (owner.owner.adapter.replyListener != null) {
                owner.owner.adapter.replyListener.onReply(owner.comment.getId(), owner.comment.getUserName());
            }
        } else if (optionId == 2) {
            // The like control is disabled before the request is sent, so it cannot start a second
            // like request while it stays disabled.
            owner.owner.imgLiked.setEnabled(false);
            owner.owner.imgLiked.setClickable(false);
            // The action follows the icon's current selected state: a selected icon gives 1 and an
            // unselected one gives 0.
            action = owner.owner.likeIcon.isSelected() ? 1 : 0;
            new CommentLikeTask(ZhiyueApplication.getInstance().getZhiyueModel()).submit(owner.comment.getId(), action, owner.owner.adapter.areaId, owner.owner.adapter.new LikeCallback(owner.comment, owner.owner.imgLiked, owner.owner.tvLikeCount, owner.owner.tvLikeText, action));
        } else if (optionId == 3) {
            InformActivity.start(owner.owner.adapter.activity, owner.comment.getId(), 2);
        } else if (optionId == 1) {
            new ClipboardHelper(owner.owner.adapter.activity).copyText(owner.comment.getText());
            ToastUtil.showTextRes(owner.owner.adapter.activity, R.string.copy_success);
        } else if (optionId == 4) {
            new CommentDeleteTask(owner.owner.adapter.zhiyueModel, owner.comment.getId()).submit(new DeleteResultHandler(this));
        }
    }
}
