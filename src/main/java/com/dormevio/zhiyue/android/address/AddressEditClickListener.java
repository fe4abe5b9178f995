/*
 * Click handler for a row's info area in manage mode. It holds that row's address object and, when
 * tapped, passes it to the adapter, which opens AddrCreateActivity for it. The call sits between
 * the trace engine's click hooks.
 */
package com.dormevio.zhiyue.android.address;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressEditClickListener implements View.OnClickListener {
    final AddressListController.AddressAdapter adapter;
    final AddressDetailMeta addr;

    AddressEditClickListener(AddressListController.AddressAdapter adapter, AddressDetailMeta addr) {
        this.adapter = adapter;
        this.addr = addr;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.openEditor(addr);
        NBSEventTraceEngine.onClickEventExit();
    }
}
