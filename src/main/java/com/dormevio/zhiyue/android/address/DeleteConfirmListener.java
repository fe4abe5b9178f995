/*
 * Confirm-button handler for the delete dialog. It holds the address id and sends the delete
 * request through the controller's addressApi. It passes itself to the result callback so that the
 * callback can reach the controller.
 */
package com.dormevio.zhiyue.android.address;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final AddressListController.AddressAdapter adapter;
    final String addressId;

    DeleteConfirmListener(AddressListController.AddressAdapter adapter, String addressId) {
        this.adapter = adapter;
        this.addressId = addressId;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.controller.addressApi.deleteAddress(addressId, new DeleteAddressCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
