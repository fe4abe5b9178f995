package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final ArticleCommentAdapter owner;

    TouchDismissListener(ArticleCommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The listener fires once per gesture start; returning false leaves the touch unconsumed
        // for normal view handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && owner.touchDownListener != null) {
            owner.touchDownListener.onTouchDown();
        }
        return false;
    }
}
