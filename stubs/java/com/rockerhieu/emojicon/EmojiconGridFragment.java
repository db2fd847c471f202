/*
 * Stand-in for com.rockerhieu.emojicon.EmojiconGridFragment of the Emojicon library (the served
 * 1.3.1 build does not fit this app's chat screen). The app uses only its listener, which
 * EmojiconsFragment calls when an emoji is tapped.
 */
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
