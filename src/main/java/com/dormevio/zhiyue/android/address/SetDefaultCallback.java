/*
 * Handles the result of a set-default request sent by the adapter. It shows progress when the
 * request begins, hides it when the result arrives and reports success or failure to the
 * controller's address-op listener. It reaches the controller through adapter.controller.
 */
package com.dormevio.zhiyue.android.address;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class SetDefaultCallback implements ActionTask.ActionCallback {
    final AddressListController.AddressAdapter adapter;

    SetDefaultCallback(AddressListController.AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handle(Exception ex, Object result, int count) {
        // The result is cast to ActionMessage, so a result of any other type throws
        // ClassCastException.
        onResult(ex, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        if (adapter.controller.progressListener != null) {
            adapter.controller.progressListener.showProgress();
        }
    }

    public void onResult(Exception ex, ActionMessage am, int count) {
        if (adapter.controller.progressListener != null) {
            adapter.controller.progressListener.hideProgress();
        }

        // Any exception, or a missing message, counts as a failure and is reported with null text.
        if (ex != null || am == null) {
            if (adapter.controller.addressOpListener != null) {
                adapter.controller.addressOpListener.onEditFailed(null);
            }
        } else {
            switch (am.getCode()) {
                // Code 0 means success. Any other code is a failure reported with the message's
                // own text.
                case 0:
                    if (adapter.controller.addressOpListener != null) {
                        adapter.controller.addressOpListener.onEditSuccess();
                    }
                    break;
                default:
                    if (adapter.controller.addressOpListener != null) {
                        adapter.controller.addressOpListener.onEditFailed(am.getMessage());
                    }
                    break;
            }
        }
    }
}
