package com.dormevio.zhiyue.android.utils.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/** A player of one audio file, prepared when made (so made off the main thread). */
public class AudioPlayer extends MediaPlayer {
    final String file;
    private boolean paused;

    public AudioPlayer(String file) throws IOException {
        this.file = file;
        setDataSource(file);
        // prepare() blocks until the source is ready, so construction can take a while.
        prepare();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        super.pause();
        // Only pause sets this flag and only resume clears it; calling start directly leaves it
        // unchanged.
        paused = true;
    }

    public void resume() {
        start();
        paused = false;
    }
}
