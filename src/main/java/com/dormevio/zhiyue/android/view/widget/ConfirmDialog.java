/*
 * Builds and shows a titled AlertDialog whose negative button only closes it and whose positive
 * button dismisses it, then calls the listener with the clicked view.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ConfirmDialog {
    public interface ConfirmDialogListener {
        void onClick(View v);
    }

    public static AlertDialog show(Context context, LayoutInflater inflater, String message, String title,
                                   String confirmText, boolean cancelable, ConfirmDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setNegativeButton("\u53d6\u6d88", null)
                .setPositiveButton(confirmText, null).create();
        dialog.show();
        // getButton returns the button only after show(), so the listener is attached here; a
        // listener set directly on the button replaces the dialog's own auto-dismiss, hence the
        // explicit dismiss.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        return dialog;
    }
}
