package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are inflated from one layout, hold a ViewHolder in their tag and are
 * bound by an ItemBinder. It installs itself (with the optional header and footer) on the ListView.
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {
    public interface OnBindCompleteHandler {
        void onBindComplete();
    }

    public static class ViewHolder {
        public View itemView;
    }

    private final Activity activity;
    private final int layoutId;
    private final OnBindCompleteHandler onBindCompleteHandler;
    private List<T> list = new ArrayList<T>();
    private ItemBinder<T> binder;

    public ListAdapterBase(Activity activity, int layoutId, View header, View footer, ListView listView,
                           OnBindCompleteHandler onBindCompleteHandler) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.onBindCompleteHandler = onBindCompleteHandler;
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
        this.list = list;
        notifyDataSetChanged();
        if (onBindCompleteHandler != null) {
            onBindCompleteHandler.onBindComplete();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutId, parent, false);
            convertView.setTag(createViewHolder(convertView));
        }
        binder.bindView(convertView, getItem(position));
        return convertView;
    }
}
