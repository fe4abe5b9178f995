/*
 * Starts a minimal profile screen for a user id and loads that user in the background. openProfile
 * puts the id into the "user_id" extra, and ProfileActivity reads it in onCreate before submitting
 * the lookup as an ActionTask. handle then shows either the user's name or the exception's text.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/** Opens the profile screen of a user. */
public class ProfileLauncher {
    public static void openProfile(Context context, String userId, boolean newTask) {
        Intent intent = new Intent(context, ProfileActivity.class).putExtra("user_id", userId);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, so such callers pass true.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The profile screen: loads the user by id and shows the name. */
    public static class ProfileActivity extends Activity implements ActionTask.ActionCallback {
        private TextView name;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            name = new TextView(this);
            setContentView(name);
            String userId = getIntent().getStringExtra("user_id");
            ActionTask.submit(() -> ((ZhiyueApplication) getApplication()).getZhiyueModel().getUser(userId), this);
        }

        @Override
        public void onBegin() {
        }

        @Override
        public void handle(Exception ex, Object result, int count) {
            // An error replaces the name with the exception's toString text instead of showing a
            // dialog.
            name.setText(ex == null ? ((UserInfo) result).getName() : ex.toString());
        }
    }
}
