/*
 * Holds one comment as Gson fills it from the server: author, text, image list and optional audio
 * id. Only the like fields have setters, so the row can change them after a like call without
 * fetching the list again.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.UserInfo;

import java.util.List;

/** A comment as the server lists it; liked is 1 when the signed-in user liked it. */
public class ArticleComment {
    private String id;
    private String text;
    private String creater;
    private UserInfo user;
    private List<String> images;
    private String audioId;
    private int liked;
    /**
     * The adapter changes this locally after a like or unlike succeeds, keeping it in step with
     * liked.
     */
    private int likeCount;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getCreater() {
        return creater;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * Both name getters read through user, so they need the server to have included the author
     * object.
     */
    public String getUserName() {
        return user.getName();
    }

    public String getUserImageId() {
        return user.getAvatar();
    }

    public List<String> getImages() {
        return images;
    }

    public String getAudioId() {
        return audioId;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
