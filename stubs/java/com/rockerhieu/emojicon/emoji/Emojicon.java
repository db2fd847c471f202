/*
 * Stand-in for com.rockerhieu.emojicon.emoji.Emojicon of the Emojicon library. The served
 * build (1.3.1) needs its host to implement a backspace listener this app does not have, so it
 * is not used. Written from the app's calls: one emoji, as text.
 */
package com.rockerhieu.emojicon.emoji;

public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
