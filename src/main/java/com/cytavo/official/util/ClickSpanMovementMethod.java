/*
 * Makes ClickableSpans in a TextView react only to short taps. A press on a span selects the
 * span's text and records the time. Lifting over a span within CLICK_TIMEOUT_MS runs the first
 * span's onClick. Touches that land off any span clear the selection and, like moves and other
 * actions, go on to LinkMovementMethod.
 */
package com.cytavo.official.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickSpanMovementMethod extends LinkMovementMethod {

    private static final long CLICK_TIMEOUT_MS = 500;
    private static ClickSpanMovementMethod instance = null;
    /**
     * Time of the last press on a span; it lives on the shared instance, so every widget using
     * this method shares this one value.
     */
    private long lastClickTime;

    public static ClickSpanMovementMethod getInstance() {
        if (instance == null) instance = new ClickSpanMovementMethod();
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates: strip the padding, then add the
            // scroll so that scrolled text maps to the right line and character offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);

            if (spans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // only a short press counts as a click
                    if ((System.currentTimeMillis() - lastClickTime) < CLICK_TIMEOUT_MS) {
                        spans[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // Consuming the event keeps LinkMovementMethod from also handling the same span.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
