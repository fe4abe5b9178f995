/*
 * Builds the option menu for a comment and shows it with an ActionItemListener that dispatches on
 * the option ids set here. The menu always holds four entries in this order: reply (0), copy (1),
 * like (2), and then delete (4) or report (3).
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.StringUtil;
import com.dormevio.zhiyue.android.view.activity.menu.MenuOption;
import com.dormevio.zhiyue.android.view.activity.menu.OptionMenuDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class MoreActionsClickListener implements View.OnClickListener {
    final ArticleCommentAdapter.CommentViewHolder owner;
    final ArticleComment comment;

    MoreActionsClickListener(ArticleCommentAdapter.CommentViewHolder owner, ArticleComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        List<MenuOption> dataList = new ArrayList<MenuOption>();
        MenuOption like = new MenuOption("点赞", 2);
        // A non-zero getLiked() swaps the like entry's label to the unlike text, while its id
        // stays 2.
        if (comment.getLiked() != 0) {
            like.setName("取消点赞");
        }
        MenuOption reply = new MenuOption("回复", 0);
        MenuOption copy = new MenuOption("复制", 1);
        MenuOption report = new MenuOption("举报", 3);
        // Deletion is offered to a user whose role title is not blank, or to the comment's author
        // as matched by user id. Otherwise the report entry fills the last slot.
        boolean canDelete = StringUtil.isNotBlank(owner.adapter.zhiyueModel.getUser().getRoleTitle()) || StringUtil.equals(owner.adapter.zhiyueModel.getUserId(), comment.getUser().getUserId());
        MenuOption delete = canDelete ? new MenuOption("删除", 4) : report;
        dataList.add(reply);
        dataList.add(copy);
        dataList.add(like);
        dataList.add(delete);
        OptionMenuDialog.show(owner.adapter.activity, dataList, new ActionItemListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
