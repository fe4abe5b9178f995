/*
 * Binds one tag-group row by setting the group's name and filling the row's grid with the group's
 * child tags. The view's tag must already hold a HelpTagViewHolder. The grid's HelpTagAdapter is
 * created once per grid and cached on the grid itself, so a recycled row reuses its adapter and
 * only its data changes.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.content.Context;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.DisplayUtils;
import com.dormevio.zhiyue.android.view.commen.ItemBinder;

class HelpTagBinder extends ItemBinder<ClipTagFilterMeta> {
    final HelpTagSelectorActivity activity;
    HelpTagBinder(HelpTagSelectorActivity activity){
        this.activity = activity;
    }
        @Override
        public void bindView(View view, ClipTagFilterMeta meta) {
            if (meta == null)
                return;

            HelpTagSelectorActivity.HelpTagViewHolder holder = (HelpTagSelectorActivity.HelpTagViewHolder) view.getTag();

            holder.nameText.setText(meta.getName());

            // The adapter is stored on the grid under a resource id used as a key. A null lookup
            // means this grid has never been bound, so a new adapter is made and stored.
            HelpTagSelectorActivity.HelpTagAdapter adapter = (HelpTagSelectorActivity.HelpTagAdapter) holder.tagGrid.getTag(R.drawable.key_ico);
            if (adapter == null) {
                adapter = activity.new HelpTagAdapter(activity.getActivity());
                holder.tagGrid.setTag(R.drawable.key_ico, adapter);
            }

            holder.tagGrid.setAdapter(adapter);

            adapter.setData(meta.getChildren(), meta.getTagId());

            Context context = view.getContext();
            // shrink the grid spacing when the screen is too narrow
            float horizontalSpacing = ((view.getResources().getDisplayMetrics().widthPixels) - 2 * (DisplayUtils.dp2px(context, 16))) / 3;
            // For example, at 1080 px wide with 16 dp = 48 px, this gives (1080 - 96) / 3 = 328.
            // That is not below 6.6 dp, so the layout's spacing stays. Only very narrow widths
            // change it.
            if (horizontalSpacing < DisplayUtils.dp2px(context, 6.6f)) {
                holder.tagGrid.setHorizontalSpacing((int) horizontalSpacing);
            }

            // The refresh runs after both the data and the spacing are set, so one redraw picks up
            // both.
            adapter.notifyDataSetChanged();
        }
}
