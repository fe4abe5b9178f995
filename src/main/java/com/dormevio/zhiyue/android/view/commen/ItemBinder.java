package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/** Binds one item to its row view. */
public abstract class ItemBinder<T> {
    /**
     * view already carries its ViewHolder as its tag, whether it is new or reused.
     */
    public abstract void bindView(View view, T item);
}
