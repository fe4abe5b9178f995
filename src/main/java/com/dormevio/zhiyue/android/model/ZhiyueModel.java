/*
 * Blocking client for the server's JSON API. Each public method builds a relative path, with query
 * values run through encode, and passes it to call. call opens an HttpURLConnection to apiBase()
 * plus that path and parses the reply with one shared Gson. Until loadSession succeeds, user is
 * null and appClips is empty. loadSession replaces both fields from whichever thread runs it, and
 * they are plain fields with no locking.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's data, fetched from the server as JSON. The server is found through the system property
 * zhiyue.api. Every call blocks, so it runs inside a task.
 */
public class ZhiyueModel {
    /**
     * One Gson instance serves both request bodies and replies. Gson instances can be shared
     * across threads.
     */
    private final Gson gson = new Gson();
    private UserInfo user;
    /**
     * Starts as an empty list, so getClip answers null before any session is loaded.
     */
    private AppClips appClips = new AppClips(new ArrayList<ClipMeta>());

    public static String apiBase() {
        // The property is read on every call, so changing it redirects later requests. Paths are
        // appended with no separator, so the base must end in a slash.
        return System.getProperty("zhiyue.api", "http://localhost:8080/");
    }

    /** Loads the signed-in user and the app's clips; each screen does so when it starts. */
    public void loadSession() throws IOException {
        // user is replaced first. If the clips request then throws, the new user stays paired with
        // the old clips.
        user = call("user/me", null, UserInfo.class);
        // The anonymous TypeToken subclass carries the generic type List<ClipMeta>, so Gson builds
        // ClipMeta items instead of maps.
        appClips = new AppClips(call("clips", null, new TypeToken<List<ClipMeta>>() {}.getType()));
    }

    public UserInfo getUser() {
        return user;
    }

    public String getUserId() {
        // Returns null, not an exception, before a session has been loaded.
        return user == null ? null : user.getUserId();
    }

    public AppClips getAppClips() {
        return appClips;
    }

    public UserInfo getUser(String userId) throws IOException {
        // encode turns a null id into an empty parameter rather than the text "null".
        return call("user?id=" + encode(userId), null, UserInfo.class);
    }

    public List<AddressDetailMeta> getAddresses() throws IOException {
        return call("address/list", null, new TypeToken<List<AddressDetailMeta>>() {}.getType());
    }

    public ActionMessage saveAddress(AddressDetailMeta address) throws IOException {
        return call("address/save", address, ActionMessage.class);
    }

    public ActionMessage deleteAddress(String addressId) throws IOException {
        return call("address/delete?id=" + encode(addressId), null, ActionMessage.class);
    }

    public ActionMessage setDefaultAddress(String addressId) throws IOException {
        return call("address/default?id=" + encode(addressId), null, ActionMessage.class);
    }

    public List<ArticleComment> getComments(String articleId) throws IOException {
        return call("comment/list?articleId=" + encode(articleId), null, new TypeToken<List<ArticleComment>>() {}.getType());
    }

    public ActionMessage likeComment(String commentId, int action, String areaId) throws IOException {
        // action is a number and goes in without encoding. For example, id c1, action 0 and area a
        // give comment/like?id=c1&action=0&areaId=a.
        return call("comment/like?id=" + encode(commentId) + "&action=" + action + "&areaId=" + encode(areaId), null, ActionMessage.class);
    }

    public List<UserInfo> getCommentLikers(String commentId) throws IOException {
        return call("comment/likers?id=" + encode(commentId), null, new TypeToken<List<UserInfo>>() {}.getType());
    }

    public ActionMessage deleteComment(String commentId) throws IOException {
        return call("comment/delete?id=" + encode(commentId), null, ActionMessage.class);
    }

    public ActionMessage inform(String id, int type, String reason) throws IOException {
        // The free-text reason is encoded, so spaces and & in it cannot break the query string.
        return call("inform?id=" + encode(id) + "&type=" + type + "&reason=" + encode(reason), null, ActionMessage.class);
    }

    public Contact saveContact(Contact contact) throws IOException {
        return call("contact/save", contact, Contact.class);
    }

    public ActionMessage submitTougao(TougaoDraft draft) throws IOException {
        return call("tougao/submit", draft, ActionMessage.class);
    }

    /** GET of path, or a POST of body as JSON when body is not null; the answer is parsed as type. */
    public <T> T call(String path, Object body, Type type) throws IOException {
        // Opening the connection sends nothing yet. The request goes out when the output or input
        // stream is first taken below.
        HttpURLConnection connection = (HttpURLConnection) new URL(apiBase() + path).openConnection();
        if (body != null) {
            // setDoOutput(true) turns the request into a POST. Without a body the connection keeps
            // its default GET.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // Closing the writer completes the request body before the reply is read.
            try (Writer writer = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8)) {
                gson.toJson(body, writer);
            }
        }
        // For an HTTP error status, getInputStream throws an IOException, so the caller gets an
        // exception rather than a parsed error body. An empty reply body makes fromJson return
        // null.
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    public InputStream open(String path) throws IOException {
        // Returns the raw reply stream of a server path. The caller owns the stream and has to
        // close it.
        return new URL(apiBase() + path).openStream();
    }

    public static String encode(String value) {
        // Null becomes the empty string. UTF-8 form encoding turns spaces into + and reserved
        // characters into %XX, for example "a b&c" becomes "a+b%26c".
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    /**
     * Lookup over the clips from the last loadSession. The constructor is package-private, so only
     * this model creates instances.
     */
    public static class AppClips {
        private final List<ClipMeta> clips;

        AppClips(List<ClipMeta> clips) {
            this.clips = clips;
        }

        public ClipMeta getClip(String clipId) {
            // Linear scan that returns the first clip whose id equals clipId, or null when no clip
            // matches.
            for (ClipMeta clip : clips) {
                if (clip.getId().equals(clipId)) {
                    return clip;
                }
            }
            return null;
        }
    }
}
