/*
 * Shows a list of MenuOption entries as plain text rows in a vertical dialog and reports the
 * tapped row's view to a listener.
 */
package com.dormevio.zhiyue.android.view.activity.menu;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Each option's view is tagged with its id. */
public class OptionMenuDialog {
    public interface OnOptionClickListener {
        void onOptionClick(View v);
    }

    public static void show(Activity activity, List<MenuOption> options, OnOptionClickListener listener) {
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (MenuOption option : options) {
            TextView item = new TextView(activity);
            item.setText(option.getName());
            // The int id is boxed to an Integer, so a listener reads it back with (Integer)
            // v.getTag().
            item.setTag(option.getId());
            item.setOnClickListener(v -> {
                // The dialog closes before the listener runs, so a dialog the listener opens does
                // not sit under this one.
                dialog.dismiss();
                listener.onOptionClick(v);
            });
            layout.addView(item);
        }
        dialog.setContentView(layout);
        dialog.show();
    }
}
