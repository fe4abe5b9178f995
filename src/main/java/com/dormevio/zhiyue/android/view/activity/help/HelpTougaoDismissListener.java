/*
 * When the dialog it is attached to is dismissed, sets the activity's result to RESULT_OK and
 * finishes the activity. The cancel and dismiss paths both end the screen the same way.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.DialogInterface;

class HelpTougaoDismissListener implements DialogInterface.OnDismissListener {
    final HelpTougaoActivity activity;
    HelpTougaoDismissListener(HelpTougaoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();

    }
}
