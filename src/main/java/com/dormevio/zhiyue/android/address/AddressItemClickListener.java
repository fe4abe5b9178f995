/*
 * Click handler for a row in choosing mode. It makes that row the only checked radio, rebinds the
 * list and reports the row's address to the controller's optional select listener.
 */
package com.dormevio.zhiyue.android.address;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressItemClickListener implements View.OnClickListener {
    final AddressListController.AddressAdapter adapter;
    final int position;
    final AddressDetailMeta addr;

    AddressItemClickListener(AddressListController.AddressAdapter adapter, int position, AddressDetailMeta addr) {
        this.adapter = adapter;
        this.position = position;
        this.addr = addr;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Clearing before putting leaves at most one true entry. notifyDataSetChanged then rebinds
        // every visible row, and each row reads its radio state from checkedPositions, so only the
        // tapped row shows checked.
        adapter.controller.checkedPositions.clear();
        adapter.controller.checkedPositions.put(position, true);
        adapter.controller.adapter.notifyDataSetChanged();
        // The select listener may be null; with none set, a tap only moves the radio.
        if (adapter.controller.selectListener != null) {
            adapter.controller.selectListener.onAddressSelected(addr);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
