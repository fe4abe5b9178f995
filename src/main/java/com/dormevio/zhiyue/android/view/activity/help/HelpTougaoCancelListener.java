/*
 * When the dialog it is attached to is cancelled, sets the activity's result to RESULT_OK and
 * finishes the activity. The caller therefore sees success even after a cancel.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.DialogInterface;

class HelpTougaoCancelListener implements DialogInterface.OnCancelListener {
    final HelpTougaoActivity activity;
    HelpTougaoCancelListener(HelpTougaoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();

    }
}
