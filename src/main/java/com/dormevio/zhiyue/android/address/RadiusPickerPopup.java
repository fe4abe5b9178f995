/*
 * Bottom popup with a wheel for picking a service radius. showPopup builds the window, dims the
 * activity, fills the wheel and shows the popup. Tapping OK reports the wheel's current item to
 * the select listener and closes; tapping Cancel only closes. The radius items are built locally
 * in loadRadiusItems, so set the select listener before OK is tapped or the choice is not
 * delivered.
 */
package com.dormevio.zhiyue.android.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.view.task.ServiceAddressApi;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

@NBSInstrumented
public class RadiusPickerPopup implements View.OnClickListener {
    /**
     * Package-visible so that PopupDismissListener can restore this activity's window.
     */
    Context context;
    private final ZhiyueApplication app;

    private View anchorView;

    private PopupWindow popupWindow;
    private WheelView wheelView;
    private final ServiceAddressApi addressApi;

    /**
     * Built by loadRadiusItems in wheel order, so OK can read the chosen item at the wheel's
     * current index.
     */
    ArrayList<IdNameMeta> radiusItems;

    private RadiusSelectListener selectListener;

    public interface RadiusSelectListener {
        void onRadiusSelected(IdNameMeta addr);
    }

    /**
     * The context is cast to Activity here and in later methods, so it must be one.
     */
    public RadiusPickerPopup(Context context, View anchor) {
        this.context = context;
        app = (ZhiyueApplication) ((Activity) context).getApplication();

        anchorView = anchor;
        addressApi = new ServiceAddressApi(app);
    }

    /**
     * Each call creates a new content view and a new PopupWindow.
     */
    public void showPopup() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.pop_radius_wheel, null);

        // The last argument makes the popup focusable, so it receives key and touch input ahead of
        // the activity.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        initViews(contentView);

        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popupwindow_animation2);

        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Alpha 0.7 dims the activity while the popup is open; PopupDismissListener resets it to
        // 1.0.
        lp.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        // Shown at the bottom edge, centred horizontally, with no offset.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Order matters here: wheelView must be assigned before loadRadiusItems, which sets its
     * adapter and current item.
     */
    private void initViews(View root) {
        TextView cancelBtn = root.findViewById(R.id.btn_cancel);
        TextView okBtn = root.findViewById(R.id.btn_ok);
        wheelView = root.findViewById(R.id.wheel_radius);
        setupWheel(wheelView);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        // This empty adapter is replaced straight away by the filled one in loadRadiusItems.
        wheelView.setViewAdapter(new RadiusWheelAdapter(context, new ArrayList<IdNameMeta>()));

        loadRadiusItems();
        // Five rows of the wheel are visible at a time.
        wheelView.setVisibleItems(5);
    }

    private void setupWheel(WheelView wheel) {
        wheel.setWheelBackground(R.drawable.wheel_bg_holo);
        wheel.setWheelForeground(R.drawable.wheel_val_holo);
        wheel.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The OK case has no break. After reporting the choice it falls through to the Cancel
        // case, so both buttons dismiss the popup.
        switch (view.getId()) {
            case R.id.btn_ok:
                if (selectListener != null) {
                    // The wheel's current index selects the matching entry in radiusItems.
                    selectListener.onRadiusSelected(radiusItems.get(wheelView.getCurrentItem()));
                }
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setSelectListener(RadiusSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Worked example: step runs 0.5, 1.0, 1.5, 2.0, 2.5, 3.0, then 4.0, 5.0, then 10.0, 15.0,
     * 20.0. The break ends the loop at i = 10, well before the 20-pass limit, after 11 items.
     */
    private void loadRadiusItems() {
        radiusItems = new ArrayList<>();

        float step = 0.0f;

        // 0.5 km steps below 3 km, 1 km steps below 5 km, then 5 km steps, up to 20 km
        for (int i = 0; i < 20; i++) {
            if (step < 3.0f) {
                step += 0.5f;
            } else if (step < 5.0f) {
                step += 1.f;
            } else {
                step += 5.f;
            }
            // The id is the number as text, such as "0.5" or "10.0". The name adds a space and the
            // unit string resource.
            radiusItems.add(new IdNameMeta(Float.toString(step), Float.toString(step) + " " + context.getString(R.string.kilometre)));
            // This is checked after the add, so 20.0 is included in the list.
            if (step >= 20.0f) {
                break;
            }
        }

        // Added last, after the 20 km entry, with the product's no-limit constant as its id.
        radiusItems.add(new IdNameMeta(Float.toString(ProductMeta.SERVICE_RADIUS_NO_LIMIT), context.getString(R.string.service_no_limit)));

        wheelView.setViewAdapter(new RadiusWheelAdapter(context, radiusItems));
        // 12 items divided by 2 gives index 6, so the wheel starts on the 4.0 entry.
        wheelView.setCurrentItem(radiusItems.size() / 2);
    }

    class RadiusWheelAdapter extends AbstractWheelTextAdapter {
        public ArrayList<IdNameMeta> items;

        protected RadiusWheelAdapter(Context context, ArrayList<IdNameMeta> items) {
            // Each wheel row inflates layout_wheel_text, and its text goes into the tv_wheel_name
            // view set just below.
            super(context, R.layout.layout_wheel_text, NO_RESOURCE);

            this.items = items;

            setItemTextResource(R.id.tv_wheel_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Returns null for a null list, an index outside the list or a null entry.
            String addrName = null;

            if (items != null) {
                if (index >= 0 && index < items.size()) {
                    IdNameMeta addressMeta = items.get(index);
                    if (addressMeta != null) {
                        addrName = addressMeta.getName();
                    }
                }
            }
            return addrName;
        }

        @Override
        public int getItemsCount() {
            // A null list counts as zero items.
            return items == null ? 0 : items.size();
        }
    }
}
