/*
 * Builds each comment row in code and binds it to an ArticleComment: author, text, like state,
 * image placeholders and an audio play bar. Rows are recycled through a CommentViewHolder kept in
 * the row's tag, so getView must reset every per-row value, listeners and audio state included, on
 * each bind. Like taps go through ActionTask with a LikeCallback, which changes the comment and
 * the row only after the server answers with code 0. A row's audio buttons are rebuilt from the
 * shared AudioPlayers list, matched by the cached file path of the comment's audio id.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayer;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayers;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;
import com.dormevio.zhiyue.android.view.task.LocalAudioPlayTask;

import java.io.FileNotFoundException;
import java.util.List;

public class ArticleCommentAdapter extends ArrayAdapter<ArticleComment> {
    public interface ReplyListener { void onReply(String id, String name); }

    public interface DeleteListener { void onCommentDeleted(); }

    public interface TouchDownListener { void onTouchDown(); }

    final Activity activity;
    final ZhiyueModel zhiyueModel;
    final String areaId;
    /**
     * This is the same list handed to the ArrayAdapter superclass, so addAll and remove through
     * the adapter change it too, and comments.get stays in step with getCount.
     */
    final List<ArticleComment> comments;
    final ReplyListener replyListener;
    final DeleteListener deleteListener;
    final TouchDownListener touchDownListener;
    /**
     * Shared by all rows, so a player outlives the row view that started it, and getView finds it
     * again by file path.
     */
    final AudioPlayers audioPlayers = new AudioPlayers();

    public ArticleCommentAdapter(Activity activity, ZhiyueModel zhiyueModel, String areaId, List<ArticleComment> comments,
            ReplyListener replyListener, DeleteListener deleteListener, TouchDownListener touchDownListener) {
        // Resource id 0 is never inflated, because getView builds rows itself.
        super(activity, 0, comments);
        this.activity = activity;
        this.zhiyueModel = zhiyueModel;
        this.areaId = areaId;
        this.comments = comments;
        this.replyListener = replyListener;
        this.deleteListener = deleteListener;
        this.touchDownListener = touchDownListener;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A null row means a new view is needed. Otherwise the tag set in CommentViewHolder's
        // constructor gives back its holder, which still carries the previous comment's state
        // until everything below is set again.
        CommentViewHolder holder = row == null ? new CommentViewHolder(this) : (CommentViewHolder) row.getTag();
        ArticleComment comment = comments.get(position);
        holder.user.setText(comment.getUserName());
        // Each bind creates new listeners that hold this comment, so a recycled row never acts on
        // the comment it showed before.
        holder.user.setOnClickListener(new UserClickListener(holder, comment));
        holder.text.setText(comment.getText());
        showLike(comment, holder.imgLiked, holder.tvLikeCount, holder.tvLikeText);
        holder.imgLiked.setOnClickListener(new LikeClickListener(holder, comment));
        holder.tvLikeCount.setOnClickListener(new LikeUsersClickListener(holder, comment));
        holder.reply.setOnClickListener(new ReplyClickListener(holder, comment));
        holder.more.setOnClickListener(new MoreActionsClickListener(holder, comment));
        // Images: one alone, two or three in a row, more in a grid.
        List<String> urls = comment.getImages();
        int n = urls == null ? 0 : urls.size();
        // Cleared first, because a recycled row may still hold the previous comment's
        // placeholders.
        holder.images.removeAllViews();
        // For example, 1 image gives one placeholder with FirstImageClickListener, 3 give three
        // placeholders each with its index, and 5 give none here because the grid shows all five.
        for (int i = 0; n <= 3 && i < n; i++) {
            holder.images.addView(placeholder(n == 1 ? new FirstImageClickListener(holder, urls) : new ImageAtIndexClickListener(holder, urls, i)));
        }
        // Setting the adapter to null empties a recycled grid when the comment has three images or
        // fewer.
        holder.grid.setAdapter(n > 3 ? new ImageAdapter(this, urls) : null);
        CommentViewHolder.AudioItem audio = holder.audioItem;
        audio.audioId = comment.getAudioId();
        // Reset on every bind. The download callback sets it when the server no longer has the
        // file.
        audio.audioDeleted = false;
        // The cached path comes from AudioDownloadTask.cacheFile for this audio id. A comment
        // without audio leaves the path null.
        audio.audioFile = audio.audioId == null ? null : AudioDownloadTask.cacheFile(audio.audioId).getPath();
        // A null path matches no player, so a row without audio shows the idle state.
        AudioPlayer player = audioPlayers.findPlayer(audio.audioFile);
        audio.playingFile = player == null ? null : audio.audioFile;
        // A live player maps to 2 (playing) or 3 (paused), and no player maps to 0 (idle). State 1
        // (loading) is never set here.
        holder.setPlayState(player == null ? 0 : player.isPaused() ? 3 : 2);
        return holder.row;
    }

    /** Selecting imgLiked selects its child likeIcon too. */
    static void showLike(ArticleComment comment, View imgLiked, TextView tvLikeCount, TextView tvLikeText) {
        // Any non-zero liked value counts as liked.
        imgLiked.setSelected(comment.getLiked() != 0);
        tvLikeText.setText(comment.getLiked() != 0 ? "已赞" : "赞");
        tvLikeCount.setText(String.valueOf(comment.getLikeCount()));
    }

    /** Images are not fetched: a placeholder shows each. */
    View placeholder(View.OnClickListener listener) {
        ImageView image = new ImageView(activity);
        image.setImageResource(android.R.drawable.ic_menu_gallery);
        image.setOnClickListener(listener);
        return image;
    }

    /**
     * Handles the answer to one like or unlike request. handle treats action 0 as a like and any
     * other value as an unlike. It holds the row views from the bind that started the request.
     */
    class LikeCallback implements ActionTask.ActionCallback {
        final ArticleComment comment;
        final View imgLiked;
        final TextView tvLikeCount, tvLikeText;
        final int action;

        LikeCallback(ArticleComment comment, View imgLiked, TextView tvLikeCount, TextView tvLikeText, int action) {
            this.comment = comment;
            this.imgLiked = imgLiked;
            this.tvLikeCount = tvLikeCount;
            this.tvLikeText = tvLikeText;
            this.action = action;
        }

        @Override
        public void onBegin() {
        }

        @Override
        public void handle(Exception ex, Object result, int count) {
            // The like view is re-enabled whatever the outcome, so a failed request can be tried
            // again.
            imgLiked.setEnabled(true);
            imgLiked.setClickable(true);
            if (ex != null || ((ActionMessage) result).getCode() != 0) {
                NoticeUtils.showMessage(activity, ex != null ? ex.getMessage() : ((ActionMessage) result).getMessage());
                return;
            }
            // For example, action 0 on a comment with 4 likes sets liked to 1 and the count to 5,
            // and any other action sets liked to 0 and the count to 3.
            comment.setLiked(action == 0 ? 1 : 0);
            comment.setLikeCount(comment.getLikeCount() + (action == 0 ? 1 : -1));
            // Redraws from the updated comment so the row matches the model.
            showLike(comment, imgLiked, tvLikeCount, tvLikeText);
        }
    }

    /**
     * Builds one row's views in code and holds them for reuse. The constructor stores the holder
     * in the row's tag, which getView relies on to find it again.
     */
    static class CommentViewHolder {
        final ArticleCommentAdapter adapter;
        final LinearLayout row;
        final LinearLayout images;
        final GridView grid;
        final TextView user, text, reply, more, tvLikeCount, tvLikeText;
        final View playButton, resumeButton, pauseButton, imgLiked, likeIcon;
        final AudioItem audioItem = new AudioItem();

        CommentViewHolder(ArticleCommentAdapter adapter) {
            this.adapter = adapter;
            Activity activity = adapter.activity;
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setTag(this);
            user = label(row, null);
            text = label(row, null);
            row.addView(images = new LinearLayout(activity));
            row.addView(grid = new GridView(activity));
            // Three columns, used only when a comment has more than three images.
            grid.setNumColumns(3);
            LinearLayout bar = new LinearLayout(activity);
            row.addView(bar);
            playButton = label(bar, "播放 ");
            pauseButton = label(bar, "暂停 ");
            resumeButton = label(bar, "继续 ");
            LinearLayout like = new LinearLayout(activity);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(android.R.drawable.btn_star);
            like.addView(likeIcon = icon);
            // imgLiked is the whole container of the star and the like text, so a tap on either
            // counts as the like tap.
            bar.addView(imgLiked = like);
            tvLikeText = label(like, null);
            // The count sits outside that container, so tapping the number opens the likers list
            // instead of liking.
            tvLikeCount = label(bar, null);
            reply = label(bar, " 回复 ");
            more = label(bar, "更多");
            // One shared listener handles the play, pause and resume buttons.
            AudioPlayClickListener audioListener = new AudioPlayClickListener(this);
            playButton.setOnClickListener(audioListener);
            resumeButton.setOnClickListener(audioListener);
            pauseButton.setOnClickListener(audioListener);
        }

        TextView label(LinearLayout parent, String text) {
            TextView view = new TextView(adapter.activity);
            view.setText(text);
            // Adds the label with wrap-content size. A null text leaves it empty for getView to
            // fill.
            parent.addView(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            return view;
        }

        /** 0 idle, 1 loading (no button), 2 playing, 3 paused. */
        void setPlayState(int state) {
            // States 0, 2 and 3 each show exactly one button. State 1, or any other value, hides
            // all three, so a loading row offers nothing to tap.
            playButton.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            pauseButton.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            resumeButton.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        }

        /**
         * Per-row audio state, reset in getView on every bind. playingFile is set only while a
         * player exists for audioFile. As an inner class it reaches this holder's buttons and
         * setPlayState.
         */
        class AudioItem {
            String audioFile, playingFile, audioId;
            boolean audioDeleted;

            LocalAudioPlayTask.Callback localPlayCallback() {
                // Whatever the outcome, the row goes back to idle, and a non-null exception is
                // also shown.
                return exception -> {
                    setPlayState(0);
                    if (exception != null) {
                        NoticeUtils.showError(adapter.activity, exception);
                    }
                };
            }

            /** Plays the download through the play button, which also tells of an audio gone from the server. */
            AudioDownloadTask.Callback downloadCallback() {
                return exception -> {
                    setPlayState(0);
                    // A FileNotFoundException is taken to mean the server no longer has the audio.
                    audioDeleted = exception instanceof FileNotFoundException;
                    if (exception == null || audioDeleted) {
                        // setPlayState(0) runs first, so the play listener finds an idle row.
                        // Other errors leave the row idle and show a toast.
                        playButton.performClick();
                    } else {
                        NoticeUtils.showError(adapter.activity, exception);
                    }
                };
            }
        }
    }

    /**
     * Grid adapter for comments with more than three images. Each cell is a placeholder whose
     * click listener knows the cell's position.
     */
    static class ImageAdapter extends ArrayAdapter<String> {
        final ArticleCommentAdapter adapter;
        final List<String> imageUrls;

        ImageAdapter(ArticleCommentAdapter adapter, List<String> imageUrls) {
            super(adapter.activity, 0, imageUrls);
            this.adapter = adapter;
            this.imageUrls = imageUrls;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new placeholder on each call, ignoring convertView, so every cell gets a
            // listener for its own position.
            return adapter.placeholder(new ImageClickListener(this, position));
        }
    }
}
