/*
 * Connects an activity to a SwipeBackLayout in two steps: the layout is created during onCreate
 * and attached during onPostCreate, and the layout's field stays null until the first step runs.
 */
package com.cytavo.official.widget.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * 页面在 onCreate 里调用 onActivityCreate，在 onPostCreate 里调用 onPostCreate，即获得右滑关闭。
 */
public class SwipeBackActivityHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        // Makes the window background transparent so the screen behind the page can show through
        // while the content slides right.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        // Calling this before onActivityCreate throws a NullPointerException, because
        // swipeBackLayout is still null.
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
