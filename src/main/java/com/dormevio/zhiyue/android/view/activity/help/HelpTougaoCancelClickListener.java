/*
 * Forwards a tap on the cancel control to the activity's tougaoPresenter, which holds the cancel
 * logic. The listener keeps no state of its own and only wraps the call in the trace engine's
 * enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HelpTougaoCancelClickListener implements View.OnClickListener {
    final HelpTougaoActivity activity;
    HelpTougaoCancelClickListener(HelpTougaoActivity activity){
        this.activity = activity;
    }
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            activity.tougaoPresenter.cancel();
            NBSEventTraceEngine.onClickEventExit();

        }
}
