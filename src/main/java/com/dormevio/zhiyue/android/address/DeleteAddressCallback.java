/*
 * Handles the result of a delete request started by DeleteConfirmListener. It shows progress when
 * the request begins, hides it when the result arrives and maps the outcome to the controller's
 * delete listener. It reaches the controller through owner.adapter.controller and never changes
 * the list itself.
 */
package com.dormevio.zhiyue.android.address;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class DeleteAddressCallback implements ActionTask.ActionCallback {
    final DeleteConfirmListener owner;

    DeleteAddressCallback(DeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Exception ex, Object result, int count) {
        // The result is cast to ActionMessage, so a result of any other type throws
        // ClassCastException.
        onResult(ex, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        if (owner.adapter.controller.progressListener != null) {
            owner.adapter.controller.progressListener.showProgress();
        }
    }

    public void onResult(Exception ex, ActionMessage am, int count) {
        if (owner.adapter.controller.progressListener != null) {
            owner.adapter.controller.progressListener.hideProgress();
        }

        // Any exception, or a missing message, counts as a failure and is reported with null text.
        if (ex != null || am == null) {
            if (owner.adapter.controller.deleteListener != null) {
                owner.adapter.controller.deleteListener.onDeleteFailed(null);
            }
        } else {
            switch (am.getCode()) {
                // Code 0 means success. Any other code is a failure reported with the message's
                // own text.
                case 0:
                    if (owner.adapter.controller.deleteListener != null) {
                        owner.adapter.controller.deleteListener.onSuccess();
                    }
                    break;
                default:
                    if (owner.adapter.controller.deleteListener != null) {
                        owner.adapter.controller.deleteListener.onDeleteFailed(am.getMessage());
                    }
                    break;
            }
        }
    }
}
