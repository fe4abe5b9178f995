/*
 * Holds one user's id, display name, avatar id and role title, filled from JSON by Gson. It has no
 * setters. The address screen, comment rows and the comment-likers call read it.
 */
package com.dormevio.zhiyue.android.api.model.meta;

public class UserInfo {
    private String userId;
    private String name;
    private String avatar;
    private String roleTitle;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRoleTitle() {
        return roleTitle;
    }
}
