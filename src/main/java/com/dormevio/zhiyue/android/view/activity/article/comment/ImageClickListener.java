/*
 * Opens the image viewer at a fixed position in the URL list held by the owning ImageAdapter, not
 * in a list of its own. The listener reads that adapter's imageUrls at click time.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.navigation.ImageViewerLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImageClickListener implements View.OnClickListener {
    final ArticleCommentAdapter.ImageAdapter owner;
    final int position;

    ImageClickListener(ArticleCommentAdapter.ImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ImageViewerLauncher.launch(owner.adapter.activity, owner.imageUrls, position, null, null, null, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
