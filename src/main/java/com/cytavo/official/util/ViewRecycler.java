/*
 * Tears down a view tree so that it holds fewer references. releaseView clears listeners, the
 * drawing cache, background and image drawables with their callbacks, stops and destroys WebViews,
 * detaches ListView adapters and listeners, and releases every child depth-first before removing
 * the children. Most calls sit in their own try, so a failure is logged through CrashHandler and
 * the remaining steps still run. A destroyed WebView cannot be used again afterwards.
 */
package com.cytavo.official.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytavo.lib.network.CrashHandler;

import java.util.List;

/**
 * 视图回收类。
 */
public class ViewRecycler {

    /**
     * 私有构造函数，不可实例化。
     */
    private ViewRecycler() {
    }

    /**
     * 回收控件及其所有子视图。
     * 
     * @param view
     *            视图
     */
    public static void releaseView(View view) {
        if (view == null) {
            return;
        }

        try {
            // AdapterView subclasses such as ListView throw from setOnClickListener, so without
            // this try a ListView's release would stop here.
            view.setOnClickListener(null);
        } catch (Exception e) {
            //异常，但无所谓
            CrashHandler.saveCrashLog(e);
        }

        try {
            view.setOnCreateContextMenuListener(null);
        } catch (Exception e) {
            //异常，但无所谓
            CrashHandler.saveCrashLog(e);
        }

        try {
            view.setOnFocusChangeListener(null);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }

        try {
            view.setOnKeyListener(null);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }

        try {
            view.setOnLongClickListener(null);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }

        try {
            view.setOnClickListener(null);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        try {

            view.setOnTouchListener(null);

        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }

        view.destroyDrawingCache();

        if (view.getBackground() != null) {
            // Clearing the callback stops the drawable from pointing back at this view before the
            // view drops it.
            view.getBackground().setCallback(null);
            view.setBackgroundDrawable(null);
        }

        if (view instanceof ImageView) {
            ImageView imagev = (ImageView) view;
            Drawable drawable = imagev.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            imagev.setImageDrawable(null);
            imagev.setImageBitmap(null);
        }

        if (view instanceof WebView) {
            WebView wv = (WebView) view;
            // Loading is stopped before destroy; WebView is itself a ViewGroup, so its children
            // are also released below.
            wv.stopLoading();
            wv.destroy();
        }
        // ImageButton extends ImageView, so this repeats for ImageButtons what the ImageView block
        // has already done.
        if (view instanceof ImageButton) {
            ImageButton imagev = (ImageButton) view;
            Drawable drawable = imagev.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            imagev.setImageDrawable(null);
            imagev.setImageBitmap(null);
        }

        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            try {

                // Detaching the adapter removes the list's link to its data source.
                listView.setAdapter(null);
            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }
            try {

                listView.setOnScrollListener(null);

            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }
            try {

                listView.setOnItemClickListener(null);

            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }
            try {

                listView.setOnItemLongClickListener(null);

            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }
            try {

                listView.setOnItemSelectedListener(null);

            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }
        }

        if (view instanceof ViewGroup) {
            // Children are released before removal; releasing a child does not detach it, so
            // getChildCount and the indices stay stable during the loop.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseView(((ViewGroup) view).getChildAt(i));
            }

            // AdapterView, and so ListView, throws UnsupportedOperationException from
            // removeAllViews; the catch logs it.
            try {
                ((ViewGroup) view).removeAllViews();
            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }

        }

    }

    /**
     * 清空列表里的内容。
     * 
     * @param dataList
     *            列表
     */
    public static void clearList(List dataList) {
        if (dataList == null) {
            return;
        }

        // A list that does not support clear throws UnsupportedOperationException here.
        dataList.clear();
    }
}
