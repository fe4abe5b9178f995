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
        // Action 0 is MotionEvent.ACTION_DOWN, so the listener fires once per gesture start;
        // returning false leaves the touch unconsumed for normal view handling.
        if (event.getAction() == 0 && owner.touchDownListener != null) {
            owner.touchDownListener.onTouchDown();
        }
        return false;
    }
}
