/*
 * After a share finishes on any platform, sets the activity's result to RESULT_OK and finishes it.
 * The platform name is not used.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.widget.ShareMenu;

class HelpTougaoShareCallback implements ShareMenu.OnShareListener {
    final HelpTougaoActivity activity;
    HelpTougaoShareCallback(HelpTougaoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onShared(String platform) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();

    }
}
