/*
 * Reveals the description section: the tapped view hides itself and the ll_lhut_desc layout
 * becomes visible. Nothing here shows the tapped view again, so the toggle works one way only.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HelpTougaoHideDescListener implements View.OnClickListener {
    final HelpTougaoActivity activity;
    HelpTougaoHideDescListener(HelpTougaoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        view.setVisibility(View.GONE);
        activity.findViewById(R.id.ll_lhut_desc).setVisibility(View.VISIBLE);
        NBSEventTraceEngine.onClickEventExit();

    }

}
