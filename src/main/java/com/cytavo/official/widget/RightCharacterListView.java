/*
 * A vertical index bar that splits its height into equal slots, one per letter, and draws each
 * letter centred in its slot. The touched letter is highlighted. dispatchTouchEvent maps the
 * touch's Y position to a slot and tracks it in choose. It tints the background while touched and
 * reports slot changes and the release to the listener.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录右侧的字母索引条：手指按下或滑过某个字母时回调 onTouchingLetterChanged，抬起时回调 onTouchingLetterUp。
 */
public class RightCharacterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter, int index);

        void onTouchingLetterUp(String letter);
    }

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFF3BA1FF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setLetters stores the caller's list as is.
     */
    private List<String> letters = new ArrayList<String>();
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is being touched.
     */
    private int choose = -1;

    public RightCharacterListView(Context context) {
        this(context, null);
    }

    public RightCharacterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float singleHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? SELECTED_COLOR : TEXT_COLOR);
            // The baseline sits at the slot's middle, lowered by half the text's
            // ascent-plus-descent, which centres the glyphs. Example: a slot height of 20 at i=2
            // puts the middle at 50. Ascent -11 and descent 3 add 4, so y is 54.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // Example: height 260, 26 letters and y 135 give 13.5, which truncates to 13. Clamping
        // maps drags above or below the bar to the first or last letter.
        int index = (int) (event.getY() / getHeight() * letters.size());
        index = Math.max(0, Math.min(letters.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, the highlighted letter is reported if there is one. Otherwise the
                // letter under the finger is reported.
                String letter = choose >= 0 ? letters.get(choose) : letters.get(index);
                choose = -1;
                setBackgroundColor(Color.TRANSPARENT);
                invalidate();
                if (listener != null) {
                    listener.onTouchingLetterUp(letter);
                }
                break;
            default:
                // Only slot changes are reported, so moving within one letter doesn't repeat the
                // callback.
                if (index != choose) {
                    choose = index;
                    setBackgroundColor(0x22000000);
                    invalidate();
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters.get(index), index);
                    }
                }
                break;
        }
        // Consuming every event keeps the following moves and the release coming here. With no
        // letters, false lets touches pass on.
        return true;
    }
}
