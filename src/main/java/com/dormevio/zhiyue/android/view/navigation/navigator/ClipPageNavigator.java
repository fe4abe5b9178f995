/*
 * Opens a page for a clip, passing its id and name as extras, with an option to skip the
 * transition animation. ClipPageActivity reads only the name and shows it.
 */
package com.dormevio.zhiyue.android.view.navigation.navigator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.navigation.helper.NavigationContextHelper;

/** Opens a clip's page. */
public class ClipPageNavigator {
    private final Activity activity;
    private final NavigationContextHelper helper;

    public ClipPageNavigator(Activity activity, NavigationContextHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    public void openClip(ClipMeta clip, boolean animated) {
        helper.getContext().startActivity(new Intent(activity, ClipPageActivity.class)
                .putExtra("clip_id", clip.getId()).putExtra("clip_name", clip.getName()));
        if (!animated) {
            // Passing 0 for both animations right after the start call suppresses the transition
            // for this launch.
            activity.overridePendingTransition(0, 0);
        }
    }

    /** The clip's page: shows the clip's name. */
    public static class ClipPageActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView name = new TextView(this);
            name.setText(getIntent().getStringExtra("clip_name"));
            setContentView(name);
        }
    }
}
