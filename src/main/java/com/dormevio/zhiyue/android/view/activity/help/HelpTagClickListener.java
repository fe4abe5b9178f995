/*
 * Handles a tap on one tag in the selector grid. It updates selection state held on
 * HelpTagSelectorActivity and turns its confirm action on or off. In multi-select mode, the
 * selectedViews map marks which views are selected, and selectedTagIds and selectedTagNames are
 * kept in step with it. In single-select mode, only singleSelectedView and tagId track the choice.
 * Each listener is fixed at construction to one adapter, one holder and one tag.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HelpTagClickListener implements View.OnClickListener {
    final HelpTagSelectorActivity.HelpTagAdapter adapter;
    final HelpTagSelectorActivity.HelpTagAdapter.HelpTagItemHolder holder;
    final ClipTagFilterMeta meta;
    HelpTagClickListener(HelpTagSelectorActivity.HelpTagAdapter adapter, HelpTagSelectorActivity.HelpTagAdapter.HelpTagItemHolder holder, ClipTagFilterMeta meta){
        this.adapter = adapter;
        this.holder= holder;
        this.meta = meta;
    }
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (!adapter.activity.singleSelect) {
                // A selected view maps to itself, so comparing by identity with the clicked view
                // tells whether this tag is already chosen. Null means it is not.
                View selectedView = adapter.activity.selectedViews.get(view);
                // This is the count before any change. For example, with 3 selected, the check
                // below fails and the new tag is refused, so at most three tags can be selected.
                int selectedCount = adapter.activity.selectedTagIds.size();
                if (selectedView == view) {
                    holder.tagView.setActivated(false);
                    adapter.activity.selectedTagIds.remove(meta.getTagId());
                    adapter.activity.selectedTagNames.remove(meta.getName());
                    adapter.activity.selectedViews.remove(view);
                    // Confirm stays enabled while at least one tag is still selected after this
                    // removal.
                    if (adapter.activity.selectedTagIds.size() == 0) {
                        adapter.activity.setConfirmEnabled(false);
                    } else {
                        adapter.activity.setConfirmEnabled(true);
                    }
                } else {
                    if (selectedCount > 2) {
                        NoticeUtils.showMessage(adapter.activity, "最多只能选三个标签");
                    } else {
                        holder.tagView.setActivated(true);
                        // Removing before adding keeps each view, id and name present once, even
                        // if the collections already held this tag.
                        adapter.activity.selectedViews.remove(view);
                        adapter.activity.selectedTagIds.remove(meta.getTagId());
                        adapter.activity.selectedTagNames.remove(meta.getName());

                        adapter.activity.selectedViews.put(view, view);
                        adapter.activity.selectedTagIds.add(meta.getTagId());
                        adapter.activity.selectedTagNames.add(meta.getName());

                        adapter.activity.setConfirmEnabled(true);
                    }
                }
            } else {
                // Null means nothing is chosen yet, so this tag simply becomes the selection.
                if (adapter.activity.singleSelectedView == null) {
                    adapter.activity.singleSelectedView = holder.tagView;
                    holder.tagView.setActivated(true);
                    adapter.activity.tagId = meta.getTagId();
                    adapter.activity.setConfirmEnabled(true);
                } else {
                    // Tapping a different tag first deactivates the previous view, so only one tag
                    // view is activated at a time.
                    if (adapter.activity.singleSelectedView != holder.tagView) {
                        adapter.activity.singleSelectedView.setActivated(false);
                        holder.tagView.setActivated(true);
                        adapter.activity.singleSelectedView = holder.tagView;
                        adapter.activity.tagId = meta.getTagId();
                        adapter.activity.setConfirmEnabled(true);
                    } else {
                        // Tapping the chosen tag again clears the choice. tagId is reset to an
                        // empty string and confirm is disabled until another tag is picked.
                        holder.tagView.setActivated(false);
                        adapter.activity.singleSelectedView = null;
                        adapter.activity.tagId = "";
                        adapter.activity.setConfirmEnabled(false);
                    }
                }
            }
            // No branch returns early, so this exit call pairs with the enter call on every path.
            NBSEventTraceEngine.onClickEventExit();
        }
}
