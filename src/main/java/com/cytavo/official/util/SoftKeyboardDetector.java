/*
 * Detects the soft keyboard by comparing the visible window frame with the root view's height on
 * every global layout pass. The detector registers itself in the constructor and keeps the last
 * decision in shown, which starts false. It notifies all listeners only when that decision flips,
 * and passes the computed height when the keyboard opens.
 */
package com.cytavo.official.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过根视图可见区域的变化判断软键盘的弹出和收起。可见区域比整个窗口矮 1/4 以上视为键盘弹出。
 */
public class SoftKeyboardDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        /** 键盘弹出，keyboardHeight 为键盘所占高度（像素）。 */
        void onShown(int keyboardHeight);

        void onHidden();
    }

    private final View rootView;
    private final List<KeyboardListener> listeners = new ArrayList<KeyboardListener>();
    private boolean shown;

    public SoftKeyboardDetector(View rootView) {
        this.rootView = rootView;
        // Registration happens before any listener can be added, so a flip during an early layout
        // pass updates shown but reaches no one.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: a root view 2000 px tall whose visible frame ends at 1200 gives 800 px, more
        // than 2000 / 4 = 500, so the keyboard counts as shown.
        int keyboardHeight = screenHeight - r.bottom;
        boolean nowShown = keyboardHeight > screenHeight / 4;
        // Layout passes happen often; returning on an unchanged state keeps listeners from getting
        // repeated calls.
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        for (KeyboardListener listener : listeners) {
            if (shown) {
                listener.onShown(keyboardHeight);
            } else {
                listener.onHidden();
            }
        }
    }
}
