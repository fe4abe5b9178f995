package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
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
    final List<ArticleComment> comments;
    final ReplyListener replyListener;
    final DeleteListener deleteListener;
    final TouchDownListener touchDownListener;
    final AudioPlayers audioPlayers = new AudioPlayers();

    public ArticleCommentAdapter(Activity activity, ZhiyueModel zhiyueModel, String areaId, List<ArticleComment> comments,
            ReplyListener replyListener, DeleteListener deleteListener, TouchDownListener touchDownListener) {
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
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.item_article_comment, parent, false);
            row.setTag(new CommentViewHolder(this, row));
        }
        CommentViewHolder holder = (CommentViewHolder) row.getTag();
        ArticleComment comment = comments.get(position);
        TextView user = (TextView) row.findViewById(R.id.tv_comment_user);
        user.setText(comment.getUserName());
        user.setOnClickListener(new UserClickListener(holder, comment));
        ((TextView) row.findViewById(R.id.tv_comment_text)).setText(comment.getText());
        holder.imgLiked.setSelected(comment.getLiked() != 0);
        holder.imgLiked.setOnClickListener(new LikeClickListener(holder, comment));
        holder.tvLikeText.setText(likeText(comment));
        holder.tvLikeCount.setText(String.valueOf(comment.getLikeCount()));
        holder.tvLikeCount.setOnClickListener(new LikeUsersClickListener(holder, comment));
        row.findViewById(R.id.tv_comment_reply).setOnClickListener(new ReplyClickListener(holder, comment));
        row.findViewById(R.id.tv_comment_more).setOnClickListener(new MoreActionsClickListener(holder, comment));
        // Images: one alone, two or three in a row, more in a grid.
        List<String> urls = comment.getImages();
        int n = urls == null ? 0 : urls.size();
        LinearLayout line = (LinearLayout) row.findViewById(R.id.ll_comment_images);
        line.removeAllViews();
        for (int i = 0; n <= 3 && i < n; i++) {
            line.addView(placeholder(n == 1 ? new FirstImageClickListener(holder, urls) : new ImageAtIndexClickListener(holder, urls, i)));
        }
        ((GridView) row.findViewById(R.id.gv_comment_images)).setAdapter(n > 3 ? new ImageAdapter(this, urls) : null);
        CommentViewHolder.AudioItem audio = holder.audioItem;
        audio.audioId = comment.getAudioId();
        audio.audioDeleted = false;
        audio.audioFile = audio.audioId == null ? null : AudioDownloadTask.cacheFile(audio.audioId).getPath();
        AudioPlayer player = audioPlayers.findPlayer(audio.audioFile);
        audio.playingFile = player == null ? null : audio.audioFile;
        holder.setPlayState(player == null ? 0 : player.isPaused() ? 3 : 2);
        return row;
    }

    static String likeText(ArticleComment comment) {
        return comment.getLiked() != 0 ? "已赞" : "赞";
    }

    /** Images are not fetched: a placeholder shows each. */
    View placeholder(View.OnClickListener listener) {
        ImageView image = new ImageView(activity);
        image.setImageResource(android.R.drawable.ic_menu_gallery);
        image.setOnClickListener(listener);
        return image;
    }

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
            imgLiked.setEnabled(true);
            imgLiked.setClickable(true);
            if (ex != null || ((ActionMessage) result).getCode() != 0) {
                NoticeUtils.showMessage(activity, ex != null ? ex.getMessage() : ((ActionMessage) result).getMessage());
                return;
            }
            comment.setLiked(action == 0 ? 1 : 0);
            comment.setLikeCount(comment.getLikeCount() + (action == 0 ? 1 : -1));
            imgLiked.setSelected(action == 0); // selects its child likeIcon too
            tvLikeText.setText(likeText(comment));
            tvLikeCount.setText(String.valueOf(comment.getLikeCount()));
        }
    }

    static class CommentViewHolder {
        final ArticleCommentAdapter this$0;
        final View playButton, resumeButton, pauseButton, imgLiked, likeIcon;
        final TextView tvLikeCount, tvLikeText;
        final AudioItem audioItem = new AudioItem();

        CommentViewHolder(ArticleCommentAdapter adapter, View row) {
            this$0 = adapter;
            playButton = row.findViewById(R.id.btn_audio_play);
            resumeButton = row.findViewById(R.id.btn_audio_resume);
            pauseButton = row.findViewById(R.id.btn_audio_pause);
            imgLiked = row.findViewById(R.id.ll_comment_like);
            likeIcon = row.findViewById(R.id.iv_like_icon);
            tvLikeCount = (TextView) row.findViewById(R.id.tv_like_count);
            tvLikeText = (TextView) row.findViewById(R.id.tv_like_text);
            AudioPlayClickListener audioListener = new AudioPlayClickListener(this);
            playButton.setOnClickListener(audioListener);
            resumeButton.setOnClickListener(audioListener);
            pauseButton.setOnClickListener(audioListener);
        }

        /** 0 idle, 1 loading (no button), 2 playing, 3 paused. */
        void setPlayState(int state) {
            playButton.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            pauseButton.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            resumeButton.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        }

        class AudioItem {
            String audioFile, playingFile, audioId;
            boolean audioDeleted;

            LocalAudioPlayTask.Callback localPlayCallback() {
                return exception -> {
                    setPlayState(0);
                    if (exception != null) {
                        NoticeUtils.showError(this$0.activity, exception);
                    }
                };
            }

            /** Plays the download through the play button, which also tells of an audio gone from the server. */
            AudioDownloadTask.Callback downloadCallback() {
                return exception -> {
                    setPlayState(0);
                    audioDeleted = exception instanceof FileNotFoundException;
                    if (exception == null || audioDeleted) {
                        playButton.performClick();
                    } else {
                        NoticeUtils.showError(this$0.activity, exception);
                    }
                };
            }
        }
    }

    static class ImageAdapter extends ArrayAdapter<String> {
        final ArticleCommentAdapter this$0;
        final List<String> imageUrls;

        ImageAdapter(ArticleCommentAdapter adapter, List<String> imageUrls) {
            super(adapter.activity, 0, imageUrls);
            this$0 = adapter;
            this.imageUrls = imageUrls;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return this$0.placeholder(new ImageClickListener(this, position));
        }
    }
}
