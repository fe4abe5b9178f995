package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.List;

/** A tag; a group tag holds its tags as children. */
public class ClipTagFilterMeta {
    private String tagId;
    private String name;
    private List<ClipTagFilterMeta> children;

    public String getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    /**
     * This is null for a tag whose JSON has no children field.
     */
    public List<ClipTagFilterMeta> getChildren() {
        return children;
    }
}
