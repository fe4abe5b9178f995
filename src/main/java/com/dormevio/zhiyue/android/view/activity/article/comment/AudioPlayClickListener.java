/*
 * Drives a comment's audio clip from one click handler that picks its branch by which of the play,
 * resume or pause buttons is visible. Play either starts a local file or downloads the clip first,
 * through tasks that are given the adapter's shared audioPlayers collection. Resume and pause look
 * up the player by the item's playingFile. Every exit path calls onClickEventExit, so the
 * instrumentation enter and exit calls stay paired.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.os.AsyncTask;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtil;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayer;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;
import com.dormevio.zhiyue.android.view.task.LocalAudioPlayTask;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
class AudioPlayClickListener implements View.OnClickListener {
    final ArticleCommentAdapter.CommentViewHolder owner;

    AudioPlayClickListener(ArticleCommentAdapter.CommentViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only one of the three buttons is expected to be visible at a time.
        if (owner.playButton.getVisibility() == View.VISIBLE) {
            // Refuses to start another clip once more than three players are tracked: with 4
            // players it shows a toast and returns, and with 3 it goes on.
            if (owner.adapter.audioPlayers.size() > 3) {
                ToastUtil.showText(owner.adapter.activity, "你打开太多语音播放了");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (owner.audioItem.audioFile != null && new File(owner.audioItem.audioFile).exists()) {
                // playingFile is set before the task runs because the resume and pause branches
                // find the player by this path.
                owner.audioItem.playingFile = owner.audioItem.audioFile;
                owner.setPlayState(2);
                LocalAudioPlayTask loadTask = new LocalAudioPlayTask(new File(owner.audioItem.audioFile), owner.adapter.audioPlayers).setCallback(owner.audioItem.localPlayCallback());
                Void[] params = new Void[0];
                // Runs the task through the instrumentation wrapper when it is an AsyncTask and
                // otherwise calls execute directly; both pass an empty parameter array.
                if (!(loadTask instanceof AsyncTask)) {
                    loadTask.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute(loadTask, params);
                }
            } else if (owner.audioItem.audioId == null || owner.audioItem.audioId.equals("-1") || owner.audioItem.audioDeleted) {
                ToastUtil.showText(owner.adapter.activity, "本地数据已被删除");
            } else {
                // 下载音频后播放
                owner.setPlayState(1);
                ZhiyueApplication application = (ZhiyueApplication) owner.adapter.activity.getApplicationContext();
                AudioDownloadTask loadTask = new AudioDownloadTask(application.getZhiyueModel(),
                        owner.audioItem.audioId).setCallback(owner.audioItem.downloadCallback());
                Void[] voids = new Void[0];
                if (!(loadTask instanceof AsyncTask)) {
                    loadTask.execute(voids);
                } else {
                    NBSAsyncTaskInstrumentation.execute(loadTask, voids);
                }
            }
        } else if (owner.resumeButton.getVisibility() == View.VISIBLE) {
            // Without a recorded playingFile there is no player to look up, so the click does
            // nothing.
            if (StringUtil.isBlank(owner.audioItem.playingFile)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // 继续播放
            AudioPlayer player = owner.adapter.audioPlayers.findPlayer(owner.audioItem.playingFile);
            // Resume applies only to a player that exists and reports that it is paused; in any
            // other case the UI is left unchanged.
            if (player == null || !player.isPaused()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                player.resume();
                owner.setPlayState(2);
            }
        } else if (owner.pauseButton.getVisibility() == View.VISIBLE) {
            if (StringUtil.isBlank(owner.audioItem.playingFile)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }//暂停播放
            AudioPlayer player = owner.adapter.audioPlayers.findPlayer(owner.audioItem.playingFile);
            // Pause applies only to a player that exists and is currently playing; after pausing,
            // the holder moves to state 3.
            if (player == null || !player.isPlaying()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                player.pause();
                owner.setPlayState(3);
            }
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
