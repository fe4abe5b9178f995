/*
 * Reports the progress of saving a contact on HelpTougaoActivity. The header progress is shown on
 * begin and hidden on completion. After that, an exception shows an error, a null contact shows
 * the save-failed message, and a returned contact calls onContactSaved.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.dormevio.zhiyue.android.view.task.SaveContactTask;

class HelpTougaoUploadCallback implements SaveContactTask.Callback {
    final HelpTougaoActivity activity;
    HelpTougaoUploadCallback(HelpTougaoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(Exception exception, Contact contact) {
        // Progress is hidden before checking the outcome, so it disappears on every path.
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        if (exception != null) {
            NoticeUtils.showError(activity.getActivity(), exception);
        } else {
            // Finishing without an exception but also without a contact still counts as a failure.
            if (contact == null) {
                activity.showErrorMessage(activity.getString(R.string.save_contact_failed));
            } else {
                activity.onContactSaved();
            }
        }
    }

}
