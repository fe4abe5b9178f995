package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

/** A dialog of platforms; choosing one shares the text through Android's share sheet. */
public class ShareMenu {
    public interface OnShareListener {
        void onShared(String platform);
    }

    private static final String[] PLATFORMS = {"微信", "朋友圈", "微博", "QQ"};

    /** The dialog, not yet shown, so that its dismiss and cancel listeners can be set. */
    public static AlertDialog create(Activity activity, String text, OnShareListener listener) {
        // which indexes PLATFORMS, so the chooser title and the name reported to the listener are
        // the same entry.
        return new AlertDialog.Builder(activity).setTitle("分享").setItems(PLATFORMS, (dialog, which) -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(send, PLATFORMS[which]));
            // This fires once the chooser has been started, not after anything is actually shared.
            listener.onShared(PLATFORMS[which]);
        }).create();
    }
}
