/*
 * Click handler that opens the stored user's profile by that user's id through ProfileLauncher,
 * between the trace engine's click hooks.
 */
package com.dormevio.zhiyue.android.address;

import android.content.Context;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.view.activity.launcher.ProfileLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserProfileClickListener implements View.OnClickListener {
    final AddressPickerHost host;
    final Context context;
    final UserInfo userInfo;

    UserProfileClickListener(AddressPickerHost host, Context context, UserInfo userInfo) {
        this.host = host;
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The UserInfo given at construction must be non-null, or this line throws
        // NullPointerException on click.
        ProfileLauncher.openProfile(context, userInfo.getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
