/*
 * Shows short toasts, from plain text or from a string resource id resolved through the given
 * context.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showTextRes(Context context, int resId) {
        showText(context, context.getString(resId));
    }
}
