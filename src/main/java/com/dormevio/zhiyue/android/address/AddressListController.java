/*
 * Drives a ListView of addresses. It owns the address list and a single AddressAdapter, and
 * rebinds the rows whenever the data or the mode changes. Each bound row gets small listener
 * objects that call back into the adapter. The adapter then opens the editor, shows a confirm
 * dialog or starts an addressApi request. Request results come back through callback classes,
 * which report to the optional listener interfaces held here. The mode flag decides for each row
 * whether it shows a choosing radio or the manage controls.
 */
package com.dormevio.zhiyue.android.address;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.utils.TextUtil;
import com.dormevio.zhiyue.android.view.task.ServiceAddressApi;
import com.dormevio.zhiyue.android.view.commen.ProgressListener;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.AddrCreateActivity;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListController {
    private Context context;
    private final LayoutInflater inflater;
    private final ZhiyueApplication app;
    /**
     * Shared with the listener and callback classes, which reach it through adapter.controller.
     */
    final ServiceAddressApi addressApi;

    /**
     * Told whether setting a default address worked, by SetDefaultCallback; may be null.
     */
    AddressOpListener addressOpListener;

    /**
     * Told whether a delete worked, by DeleteAddressCallback; may be null.
     */
    AddressDeleteListener deleteListener;

    /**
     * Called with the tapped address in choosing mode; may be null.
     */
    AddressSelectListener selectListener;

    /**
     * Shown when a set-default or delete request begins and hidden when its result arrives; may be
     * null.
     */
    ProgressListener progressListener;

    /**
     * The adapter reads only this list. setAddresses copies the caller's elements into it, so
     * later changes to the caller's list don't appear until the next call.
     */
    private List<AddressDetailMeta> addresses;
    private ListView listView;

    AddressAdapter adapter;

    /**
     * When false, rows show a radio for choosing an address. When true, they show the delete text,
     * the default box and the edit arrow.
     */
    private boolean selectMode = false;

    /**
     * Maps a row position to its radio state; a missing key reads as unchecked.
     */
    Map<Integer, Boolean> checkedPositions = new HashMap<Integer, Boolean>();

    public interface AddressOpListener {
        void onEditSuccess();

        void onEditFailed(String message);
    }

    public interface AddressDeleteListener {
        void onSuccess();

        void onDeleteFailed(String message);
    }

    public interface AddressSelectListener {
        void onAddressSelected(AddressDetailMeta addr);
    }

    public AddressListController(Context context, ListView listView, AddressOpListener addrOpListener, AddressDeleteListener deleteListener,
                                 AddressSelectListener selectListener, ProgressListener progressListener) {
        this.context = context;
        this.addressOpListener = addrOpListener;
        this.deleteListener = deleteListener;
        this.selectListener = selectListener;
        this.progressListener = progressListener;
        inflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the context is an Activity.
        app = (ZhiyueApplication) ((Activity) context).getApplication();
        addressApi = new ServiceAddressApi(app);

        this.listView = listView;

        addresses = new ArrayList<AddressDetailMeta>();
        // The adapter is attached at once, so the list shows zero rows until setAddresses is
        // called.
        adapter = new AddressAdapter();
        listView.setAdapter(adapter);
    }

    public void setAddresses(List<AddressDetailMeta> data) {
        // A null list is ignored and the current rows stay. An empty list clears every row.
        if (data != null) {
            addresses.clear();
            addresses.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinding is what applies the new mode, because bindHolder reads selectMode for each
        // row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches a row's views so that a recycled row needs no further findViewById calls.
     */
    class AddressViewHolder {
        TextView nameText, telText, addrText, defaultTag, deleteText;
        CheckBox defaultCheck;
        RadioButton selectRadio;

        RelativeLayout manageLayout;
        FrameLayout addrInfoLayout;

        ImageView arrowIcon;
    }

    class AddressAdapter extends BaseAdapter {
        /**
         * Gives the listener and callback classes a path back to the controller's fields and
         * listeners.
         */
        final AddressListController controller = AddressListController.this;

        @Override
        public int getCount() {
            return addresses == null ? 0 : addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses == null ? null : addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they are not stable across setAddresses calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddressViewHolder holder = null;
            // A recycled row already carries the holder stored in its tag below. Only a new row is
            // inflated and has its views looked up.
            if (convertView != null) {
                holder = (AddressViewHolder) convertView.getTag();
            } else {
                holder = new AddressViewHolder();
                convertView = inflater.inflate(R.layout.service_addr_manager_item, parent, false);

                holder.nameText = convertView.findViewById(R.id.tv_service_order_name);
                holder.telText = convertView.findViewById(R.id.tv_service_order_tel);
                holder.addrText = convertView.findViewById(R.id.tv_service_order_addr);
                holder.deleteText = convertView.findViewById(R.id.tv_delete);
                holder.defaultTag = convertView.findViewById(R.id.tv_default_tag);

                holder.arrowIcon = convertView.findViewById(R.id.iv_arrow);

                holder.defaultCheck = convertView.findViewById(R.id.cb_default);

                holder.selectRadio = convertView.findViewById(R.id.rb_select);

                holder.manageLayout = convertView.findViewById(R.id.rl_manage);
                holder.addrInfoLayout = convertView.findViewById(R.id.fl_addr_info);

                convertView.setTag(holder);
            }
            // Runs for both new and recycled rows, so every row's texts, visibility and listeners
            // are reset for its current position.
            bindHolder(holder, position);
            return convertView;
        }

        private void bindHolder(AddressViewHolder holder, int position) {
            final AddressDetailMeta addr = addresses.get(position);

            String addressId = addr.getAddress_id();
            String name = addr.getFullname();
            String tel = addr.getShipping_telephone();
            String province = addr.getZone();
            String city = addr.getCity();
            String district = addr.getRegion();
            String addrDetail = addr.getAddress();
            boolean isDefault = addr.isDefault();

            holder.nameText.setText(name);
            holder.telText.setText(tel);

            holder.addrText.setText(buildAddressText(province, city, district, addrDetail));
            // A recycled row's listener still names the address it showed before: detach it first,
            // and lock the box as setDefaultAddress would.
            holder.defaultCheck.setOnCheckedChangeListener(null);
            holder.defaultCheck.setChecked(isDefault);
            // A default row's box can't be tapped, so the current default can't be unchecked.
            // Every other row's box stays tappable.
            holder.defaultCheck.setClickable(!isDefault);

            if (isDefault) {
                holder.defaultTag.setVisibility(View.VISIBLE);
            } else {
                holder.defaultTag.setVisibility(View.GONE);
            }

            // No checked-change listener is re-attached in this branch, so toggling the default
            // box does nothing while choosing.
            if (!selectMode) {
                holder.manageLayout.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.GONE);
                holder.selectRadio.setVisibility(View.VISIBLE);
                // A missing key gives false. For example, after a tap on row 2 only key 2 is true,
                // so every other row's radio is cleared.
                holder.selectRadio.setChecked(checkedPositions.get(position) != null ? checkedPositions.get(position) : false);
                // A new listener is made on each bind, so it holds this row's current position and
                // address.
                holder.addrInfoLayout.setOnClickListener(new AddressItemClickListener(this, position, addr));
            } else {
                holder.manageLayout.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.selectRadio.setVisibility(View.GONE);

                holder.deleteText.setOnClickListener(new AddressDeleteClickListener(this, addressId));

                // Attached only after setChecked above, so binding never sends a request; only a
                // user toggle does.
                holder.defaultCheck.setOnCheckedChangeListener(new DefaultCheckChangeListener(this, addressId, holder));

                holder.addrInfoLayout.setOnClickListener(new AddressEditClickListener(this, addr));
            }
        }

        final void openEditor(AddressDetailMeta addr) {
            // Requires an Activity context. It passes the address and the number 11 straight to
            // AddrCreateActivity.start.
            AddrCreateActivity.start((Activity) context, addr, 11);
        }

        /**
         * Called with the box's new state. When checked, it sends the request and locks the box,
         * in line with how bindHolder locks default rows. When unchecked, it makes the box
         * tappable again.
         */
        final void setDefaultAddress(String addrId, boolean isDefault, CheckBox button) {
            if (isDefault) {
                addressApi.setDefaultAddress(addrId, new SetDefaultCallback(this));
                button.setClickable(false);
            } else {
                button.setClickable(true);
            }
        }

        final void confirmDelete(String addrId) {
            // Shows a dialog with a fixed prompt and button label. Nothing is deleted here;
            // DeleteConfirmListener sends the request when the user confirms.
            ConfirmDialog.show(context, inflater, "\u786e\u8ba4\u8981\u5220\u9664\u8be5\u5730\u5740\u5417?", null, "\u5220\u9664", true, new DeleteConfirmListener(this, addrId));
        }

        /**
         * Starts with a fixed prefix, then appends province, city, district and detail in that
         * order. Each of the first three gets its own fixed suffix, and blank parts are skipped
         * with their suffix, so all-blank input yields just the prefix.
         */
        private String buildAddressText(String province, String city, String district, String addr) {
            StringBuffer sb = new StringBuffer();
            sb.append("\u6211\u7684\u5730\u5740:");
            if (TextUtil.isNotBlank(province)) {
                sb.append(province + "\u7701");
            }
            if (TextUtil.isNotBlank(city)) {
                sb.append(city + "\u5e02");
            }
            if (TextUtil.isNotBlank(district)) {
                sb.append(district + "\u533a(\u53bf)");
            }
            if (TextUtil.isNotBlank(addr)) {
                sb.append(addr);
            }
            return sb.toString();
        }
    }
}
