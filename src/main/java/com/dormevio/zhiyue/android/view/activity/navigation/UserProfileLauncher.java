/*
 * Forwards a profile request to ProfileLauncher.openProfile, passing the user id and the new-task
 * flag.
 */
package com.dormevio.zhiyue.android.view.activity.navigation;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.launcher.ProfileLauncher;

public class UserProfileLauncher {
    public static void launch(Activity activity, String userId, String imageId, String name, boolean newTask) {
        ProfileLauncher.openProfile(activity, userId, newTask);
    }
}
