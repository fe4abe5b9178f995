/*
 * Shows short toasts. showError uses the exception's message when there is one and otherwise its
 * toString, so an exception with no message still shows its class name.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.widget.Toast;

public class NoticeUtils {
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, Exception e) {
        showMessage(context, e.getMessage() != null ? e.getMessage() : e.toString());
    }
}
