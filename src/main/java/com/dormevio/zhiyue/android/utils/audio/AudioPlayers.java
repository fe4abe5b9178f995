package com.dormevio.zhiyue.android.utils.audio;

import java.util.ArrayList;
import java.util.List;

/** The players started and not yet completed. */
public class AudioPlayers {
    final List<AudioPlayer> players = new ArrayList<AudioPlayer>();

    public int size() {
        return players.size();
    }

    public AudioPlayer findPlayer(String file) {
        for (AudioPlayer player : players) {
            if (player.file.equals(file)) {
                return player;
            }
        }
        return null;
    }
}
