/*
 * Copies text to the system clipboard as a plain, unlabeled clip, replacing what it held. The
 * stored context provides the clipboard service on each call.
 */
package com.dormevio.zhiyue.android.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    private final Context context;

    public ClipboardHelper(Context context) {
        this.context = context;
    }

    public void copyText(String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
