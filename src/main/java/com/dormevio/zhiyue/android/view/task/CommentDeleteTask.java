/*
 * Deletes a comment through the model in the background and turns the generic ActionTask result
 * into a typed callback. submit stores the callback before starting the task, so handle, which
 * runs later on the main thread, finds it set. The ActionMessage is null when the call threw.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

public class CommentDeleteTask implements ActionTask.ActionCallback {
    public interface Callback {
        void handle(Exception exception, ActionMessage actionMessage);
    }

    private final ZhiyueModel model;
    private final String commentId;
    private Callback callback;

    public CommentDeleteTask(ZhiyueModel model, String commentId) {
        this.model = model;
        this.commentId = commentId;
    }

    public void submit(Callback callback) {
        this.callback = callback;
        ActionTask.submit(() -> model.deleteComment(commentId), this);
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception ex, Object result, int count) {
        callback.handle(ex, (ActionMessage) result);
    }
}
