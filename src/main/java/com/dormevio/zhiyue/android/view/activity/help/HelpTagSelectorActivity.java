/*
 * Lets the user pick help tags from groups the server provides, and returns the choice to the
 * caller through setResult. onCreate reads the single-select flag, wires the confirm button and
 * builds the group adapter over the group list view. It shows any groups cached in private
 * preferences before requesting fresh ones from the "tags" endpoint. The selection lives in the
 * activity's package-private fields, which the per-tag adapter reads to mark tags as activated.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.view.commen.ListAdapterBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Picks up to three tags ("tagIds", "tagNames"), or one ("tagId") with the extra "single_select". */
public class HelpTagSelectorActivity extends Activity {
    public static final String EXTRA_SINGLE_SELECT = "single_select";
    private static final String KEY_GROUPS = "tag_groups";

    boolean singleSelect;
    final Map<View, View> selectedViews = new HashMap<View, View>();
    /**
     * These two lists are returned as they are on confirm in multi-select mode, and getView checks
     * membership in the id list to light a tag.
     */
    final ArrayList<String> selectedTagIds = new ArrayList<String>();
    final ArrayList<String> selectedTagNames = new ArrayList<String>();
    View singleSelectedView;
    /**
     * The single chosen tag id; it is returned under "tagId" when single-select is on, and getView
     * compares each tag's id against it.
     */
    String tagId = "";
    private HelpTagGroupAdapter groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_tag_selector);
        singleSelect = getIntent().getBooleanExtra(EXTRA_SINGLE_SELECT, false);
        // Only one of the two result shapes is sent, chosen by singleSelect, so a caller must read
        // the keys that match the flag it passed.
        findViewById(R.id.btn_hutsi_confirm).setOnClickListener(v -> {
            Intent data = new Intent();
            if (singleSelect) {
                data.putExtra("tagId", tagId);
            } else {
                data.putStringArrayListExtra("tagIds", selectedTagIds).putStringArrayListExtra("tagNames", selectedTagNames);
            }
            setResult(RESULT_OK, data);
            finish();
        });
        // Confirm starts disabled and stays so until something calls setConfirmEnabled(true).
        setConfirmEnabled(false);
        groupAdapter = new HelpTagGroupAdapter(this, this, R.layout.help_tag_group_item, null, null,
                findViewById(R.id.lv_hutsi_group), null);
        groupAdapter.setItemBinder(new HelpTagBinder(this));
        // Cached groups are shown first so the screen has content while the request is in flight;
        // a missing key gives null and skips this step.
        String stored = getPreferences(MODE_PRIVATE).getString(KEY_GROUPS, null);
        if (stored != null) {
            // The TypeToken keeps the generic List<ClipTagFilterMeta> type, which Gson needs to
            // build the list elements as the right class.
            applyTagGroups(new Gson().<List<ClipTagFilterMeta>>fromJson(stored, new TypeToken<List<ClipTagFilterMeta>>() {}.getType()));
        }
        new HelpTagListCallback(this).get(ZhiyueModel.apiBase() + "tags");
    }

    Activity getActivity() {
        return this;
    }

    void setConfirmEnabled(boolean enabled) {
        findViewById(R.id.btn_hutsi_confirm).setEnabled(enabled);
    }

    void applyTagGroups(List<ClipTagFilterMeta> groups) {
        groupAdapter.setList(groups);
    }

    /** Kept for the next open, which shows them before the server answers. */
    void storeTagGroups(List<ClipTagFilterMeta> groups) {
        // The whole group list is stored as one JSON string that replaces the previous copy; apply
        // writes it asynchronously.
        getPreferences(MODE_PRIVATE).edit().putString(KEY_GROUPS, new Gson().toJson(groups)).apply();
    }

    class HelpTagViewHolder extends ListAdapterBase.ViewHolder {
        TextView nameText;
        GridView tagGrid;
    }

    /** The tags of one group. */
    class HelpTagAdapter extends ArrayAdapter<ClipTagFilterMeta> {
        /**
         * The outer activity, through which getView inflates rows and reads the selection state.
         */
        final HelpTagSelectorActivity activity = HelpTagSelectorActivity.this;

        HelpTagAdapter(Activity context) {
            super(context, R.layout.help_tag_item);
        }

        /**
         * Replaces the adapter's contents with the given tags; clear and addAll each notify the
         * attached view.
         */
        void setData(List<ClipTagFilterMeta> children, String groupTagId) {
            clear();
            addAll(children);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its holder in its tag, so only fresh rows are inflated and
            // given one.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.help_tag_item, parent, false);
                convertView.setTag(new HelpTagItemHolder());
            }
            HelpTagItemHolder holder = (HelpTagItemHolder) convertView.getTag();
            // The row root itself is cast to TextView, so help_tag_item must have a TextView as
            // its root.
            holder.tagView = (TextView) convertView;
            ClipTagFilterMeta meta = getItem(position);
            holder.tagView.setText(meta.getName());
            // Activation is recomputed on every bind because a recycled row may still carry
            // another tag's state. In single mode a tag is lit when its id equals tagId; otherwise
            // it is lit when selectedTagIds contains it.
            holder.tagView.setActivated(singleSelect ? meta.getTagId().equals(tagId) : selectedTagIds.contains(meta.getTagId()));
            // A new listener on every bind ties the click to this position's tag rather than to
            // the tag the recycled row last showed.
            holder.tagView.setOnClickListener(new HelpTagClickListener(this, holder, meta));
            return convertView;
        }

        class HelpTagItemHolder {
            TextView tagView;
        }
    }
}
