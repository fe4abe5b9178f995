/*
 * Supplies the list rows of tag groups. For each row view it builds a HelpTagViewHolder that keeps
 * the name text and the tag grid, which HelpTagBinder later fills. The activity reference is
 * needed because the holder is an inner class of HelpTagSelectorActivity.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.view.commen.ListAdapterBase;

class HelpTagGroupAdapter extends ListAdapterBase<ClipTagFilterMeta> {
    final HelpTagSelectorActivity activity;
    HelpTagGroupAdapter(HelpTagSelectorActivity activity,Activity context, int layoutId, View header, View footer, ListView listView, ListAdapterBase.OnBindCompleteHandler onBindCompleteHandler) {
        super(context, layoutId, header, footer, listView, onBindCompleteHandler);
        this.activity = activity;
    }

    /**
     * Looks up the two child views once per row view, so binding does not search the layout again.
     * itemView is set so the holder keeps a reference to its row.
     */
    @Override
    public ListAdapterBase.ViewHolder createViewHolder(View view) {
        HelpTagSelectorActivity.HelpTagViewHolder holder = activity.new HelpTagViewHolder();
        holder.itemView = view;
        holder.nameText = view.findViewById(R.id.tv_hutsi_tag_name);
        holder.tagGrid = view.findViewById(R.id.gv_hutsi_tag);

        return holder;
    }
}
