/*
 * Sends a like action on a comment, with an area id, as an ActionTask, and passes the raw result
 * to the caller's own ActionCallback.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

public class CommentLikeTask {
    private final ZhiyueModel model;

    public CommentLikeTask(ZhiyueModel model) {
        this.model = model;
    }

    public void submit(String commentId, int action, String areaId, ActionTask.ActionCallback callback) {
        ActionTask.submit(() -> model.likeComment(commentId, action, areaId), callback);
    }
}
