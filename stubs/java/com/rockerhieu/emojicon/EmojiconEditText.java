/*
 * Stand-in for com.rockerhieu.emojicon.EmojiconEditText of the Emojicon library (the served
 * 1.3.1 build does not fit this app's chat screen). Written from the app's calls: an EditText;
 * the system font draws the emoji.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
