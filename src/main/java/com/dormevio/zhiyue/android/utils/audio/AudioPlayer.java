package com.dormevio.zhiyue.android.utils.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays one audio file; prepared when made (so make it off the main thread). */
public class AudioPlayer {
    final String file;
    private final MediaPlayer player = new MediaPlayer();
    private boolean paused;

    public AudioPlayer(String file) throws IOException {
        this.file = file;
        player.setDataSource(file);
        player.prepare();
    }

    /** Starts playing as one of players; it leaves them when it completes, then onDone runs. */
    public void start(AudioPlayers players, Runnable onDone) {
        players.add(this);
        player.setOnCompletionListener(mp -> {
            players.remove(this);
            mp.release();
            onDone.run();
        });
        player.start();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        player.pause();
        paused = true;
    }

    public void resume() {
        player.start();
        paused = false;
    }
}
