/*
 * Adds nothing to TabsPagerAdapter; the constructor passes the fragment manager and page fragments
 * straight to it.
 */
package com.cytavo.official.adapters;

import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 聊天图片预览的页: 每张图片一个 ImagePageFragment
 */
public class ImagePagerAdapter extends TabsPagerAdapter {

    public ImagePagerAdapter(FragmentManager fm, List<ImagePageFragment> fragments) {
        super(fm, fragments);
    }
}
