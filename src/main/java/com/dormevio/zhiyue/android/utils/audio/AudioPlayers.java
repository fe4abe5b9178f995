/*
 * Keeps the live players in a list that the comment adapter searches by file path to restore each
 * row's play, pause or resume button.
 */
package com.dormevio.zhiyue.android.utils.audio;

import java.util.ArrayList;

/** The players started and not yet completed. */
public class AudioPlayers extends ArrayList<AudioPlayer> {
    public AudioPlayer findPlayer(String file) {
        for (AudioPlayer player : this) {
            // A null file matches no player, because equals(null) is false.
            if (player.file.equals(file)) {
                return player;
            }
        }
        return null;
    }
}
