/*
 * Base class for list adapters whose rows are filled by a pluggable ItemBinder. Subclasses supply
 * createViewHolder, and setItemBinder must be called before the list shows any row, because
 * getView calls the binder directly. Building an instance is enough to attach it to its list.
 * setList swaps the contents and then fires the optional bind-complete handler.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Rows inflated from one layout, each holding its ViewHolder in its tag and bound by an ItemBinder;
 * installs itself (with the optional header and footer) on the ListView.
 */
public abstract class ListAdapterBase<T> extends ArrayAdapter<T> {
    public interface OnBindCompleteHandler {
        void onBindComplete();
    }

    public static class ViewHolder {
        public View itemView;
    }

    private final Activity activity;
    private final int layoutId;
    private final OnBindCompleteHandler onBindCompleteHandler;
    private ItemBinder<T> binder;

    public ListAdapterBase(Activity activity, int layoutId, View header, View footer, ListView listView,
                           OnBindCompleteHandler onBindCompleteHandler) {
        super(activity, layoutId);
        this.activity = activity;
        this.layoutId = layoutId;
        this.onBindCompleteHandler = onBindCompleteHandler;
        // Header and footer are added before setAdapter, which ListView on older Android versions
        // requires.
        if (header != null) {
            listView.addHeaderView(header);
        }
        if (footer != null) {
            listView.addFooterView(footer);
        }
        listView.setAdapter(this);
    }

    public abstract ViewHolder createViewHolder(View view);

    public void setItemBinder(ItemBinder<T> binder) {
        this.binder = binder;
    }

    public void setList(List<T> list) {
        // clear and addAll each notify observers so the list redraws, and the handler runs only
        // after the new items are in place.
        clear();
        addAll(list);
        if (onBindCompleteHandler != null) {
            onBindCompleteHandler.onBindComplete();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutId, parent, false);
            // The holder is stored once per inflated view and recycled views keep theirs, so a
            // binder can read it from the view's tag.
            convertView.setTag(createViewHolder(convertView));
        }
        binder.bindView(convertView, getItem(position));
        return convertView;
    }
}
