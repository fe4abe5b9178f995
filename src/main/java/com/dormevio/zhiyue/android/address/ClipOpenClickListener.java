/*
 * Click handler that looks up a clip by its stored id in the app's global model and opens that
 * clip's page. The page opens through a ClipPageNavigator built on the given context, between the
 * trace engine's click hooks. The context is cast to Activity, so it must be one.
 */
package com.dormevio.zhiyue.android.address;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.navigation.navigator.ClipPageNavigator;
import com.dormevio.zhiyue.android.view.navigation.helper.NavigationContextHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClipOpenClickListener implements View.OnClickListener {
    final AddressPickerHost host;
    final String clipId;
    final Context context;

    ClipOpenClickListener(AddressPickerHost host, String clipId, Context context) {
        this.host = host;
        this.clipId = clipId;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The lookup happens on every click, so it uses the model's clips as they are at tap time.
        ClipMeta clipMeta = AppGlobals.zhiyueModel.getAppClips().getClip(clipId);
        NavigationContextHelper navContextHelper = new NavigationContextHelper(context);
        ClipPageNavigator clipPageNavigator = new ClipPageNavigator((Activity) context, navContextHelper);
        clipPageNavigator.openClip(clipMeta, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
