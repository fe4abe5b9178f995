/*
 * Forwards a tap on the submit control to the activity's tougaoPresenter, which performs the
 * submission. The listener keeps no state and only wraps the call in the trace engine's enter and
 * exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HelpTougaoSubmitClickListener implements View.OnClickListener {
    final HelpTougaoActivity activity;
    HelpTougaoSubmitClickListener(HelpTougaoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.tougaoPresenter.submit();
        NBSEventTraceEngine.onClickEventExit();

    }

}
