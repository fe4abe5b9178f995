/*
 * Keeps the title within 50 characters and shows a count such as "12/50". It makes the given
 * button clickable only once the trimmed title has at least 5 characters. It also copies the title
 * into the activity's draft, creating the draft on the first edit.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;

class HelpTougaoTitleWatcher implements TextWatcher {
    final HelpTougaoActivity activity;
    final Button button;
    HelpTougaoTitleWatcher(HelpTougaoActivity activity, Button button){
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (text == null)
            return;
        int length = text.length();
        // For example, pasting 60 characters cuts the text to 50 and writes it back. That setText
        // fires this watcher again, which then sees 50 and takes the else branch.
        if (length > 50) {
            text = text.substring(0, 50);
            activity.titleEdit.setText(text);
            activity.titleCountText.setText("50/50");
        } else {
            activity.titleCountText.setText(String.valueOf(length)+"/50");
        }
        // Below 5 characters the button is greyed and made unclickable. From 5 on, it gets the
        // active colour and becomes clickable again.
        if (length < 5) {
            button.setTextColor(activity.getResources().getColor(R.color.iOS7_b));
            button.setClickable(false);
        } else {

            button.setTextColor(activity.getResources().getColor(R.color.iOS7_h0__district));
            button.setClickable(true);
        }
        // The draft is created lazily here, so any title edit is kept even if no draft existed
        // before.
        if (activity.draft == null) {
            activity.draft = new TougaoDraft();
        }
        activity.draft.setTitle(text);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }
}
