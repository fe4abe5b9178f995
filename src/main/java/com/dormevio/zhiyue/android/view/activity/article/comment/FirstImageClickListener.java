/*
 * Opens the image viewer over a comment's image URL list from the adapter's activity, always
 * starting at index 0. The instrumentation enter and exit calls bracket the launch.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.navigation.ImageViewerLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class FirstImageClickListener implements View.OnClickListener {
    final ArticleCommentAdapter.CommentViewHolder owner;
    final List imageUrls;

    FirstImageClickListener(ArticleCommentAdapter.CommentViewHolder owner, List imageUrls) {
        this.owner = owner;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ImageViewerLauncher.launch(owner.adapter.activity, imageUrls, 0, null, null, null, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
