/*
 * Opens the image viewer over a comment's image URL list, starting at the index fixed when the
 * listener was created. A different starting index therefore needs its own listener instance.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.navigation.ImageViewerLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ImageAtIndexClickListener implements View.OnClickListener {
    final ArticleCommentAdapter.CommentViewHolder owner;
    final List imageUrls;
    /**
     * Index into imageUrls that the viewer opens first; for example, 2 opens the third URL.
     */
    final int position;

    ImageAtIndexClickListener(ArticleCommentAdapter.CommentViewHolder owner, List imageUrls, int position) {
        this.owner = owner;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ImageViewerLauncher.launch(owner.adapter.activity, imageUrls, position, null, null, null, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
