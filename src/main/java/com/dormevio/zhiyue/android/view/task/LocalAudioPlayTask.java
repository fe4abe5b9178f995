/*
 * Plays a local audio file and reports when it ends. The player is built in the background and
 * returned, or the exception is returned in its place. On the main thread a failure goes straight
 * to the callback. A player is instead added to the shared AudioPlayers and started, and when it
 * completes it is removed, released and reported with a null exception.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.utils.audio.AudioPlayer;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayers;

import java.io.File;

public class LocalAudioPlayTask extends AsyncTask<Void, Void, Object> {
    public interface Callback {
        void onPlayEnd(Exception exception);
    }

    private final File file;
    private final AudioPlayers players;
    private Callback callback;

    public LocalAudioPlayTask(File file, AudioPlayers players) {
        this.file = file;
        this.players = players;
    }

    public LocalAudioPlayTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return new AudioPlayer(file.getPath());
        } catch (Exception e) {
            // Returning the exception as the result lets onPostExecute tell a failure from a
            // player with instanceof.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            callback.onPlayEnd((Exception) result);
        } else {
            AudioPlayer player = (AudioPlayer) result;
            players.add(player);
            player.setOnCompletionListener(mp -> {
                players.remove(player);
                player.release();
                callback.onPlayEnd(null);
            });
            player.start();
        }
    }
}
