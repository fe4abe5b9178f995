/*
 * Holds the id and display name of one clip, filled by Gson. ZhiyueModel.AppClips looks clips up
 * by this id.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

public class ClipMeta {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
