/*
 * Holds no state; the list is handed to ViewRecycler.clearList unchanged.
 */
package com.cytavo.official.util;

import java.util.List;

/**
 * 页面销毁时清空列表数据，交给 {@link ViewRecycler#clearList(List)}。
 */
public class Recycler {

    public static void recycleList(List<?> dataList) {
        ViewRecycler.clearList(dataList);
    }
}
