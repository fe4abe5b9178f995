/*
 * When the radius popup closes, sets the host activity's window alpha back to fully opaque,
 * undoing the 0.7 dim from showPopup. The host's context must be an Activity.
 */
package com.dormevio.zhiyue.android.address;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final RadiusPickerPopup host;

    PopupDismissListener(RadiusPickerPopup host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = ((Activity) host.context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) host.context).getWindow().setAttributes(lp);
    }
}
