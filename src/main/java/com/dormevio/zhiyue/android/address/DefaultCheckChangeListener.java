/*
 * Checked-change handler for a row's default box. It passes the new state, the row's address id
 * and the holder's box to the adapter's setDefaultAddress.
 */
package com.dormevio.zhiyue.android.address;

import android.widget.CompoundButton;

class DefaultCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AddressListController.AddressAdapter adapter;
    final String addressId;
    final AddressListController.AddressViewHolder holder;

    DefaultCheckChangeListener(AddressListController.AddressAdapter adapter, String addressId, AddressListController.AddressViewHolder holder) {
        this.adapter = adapter;
        this.addressId = addressId;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // holder.defaultCheck is the same view as buttonView, since bindHolder attaches this
        // listener to that box.
        adapter.setDefaultAddress(addressId, isChecked, holder.defaultCheck);
    }
}
