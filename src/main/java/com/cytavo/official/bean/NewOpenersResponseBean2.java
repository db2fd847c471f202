/*
 * Response listing opener choices: picture items, system text contents and an isNeed flag.
 * setInitStatus preselects one default option by setting isSelected to 1, on the first picture or,
 * if there are no pictures, on the first text content.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.official.cache.im.gif.GifCellModel4Opener;

import java.util.List;

public class NewOpenersResponseBean2 extends BaseResponseBean {

    public static enum result {
        SUCCESS ,
        FAILED
    }

    public Data data;

    /**
     * Null data returns at once. isSelected values on other items are never cleared here.
     */
    public static void setInitStatus(Data data) {
        if (data == null) {
            return;
        }

        // 动态表情或增加标签
        List<GifCellModel4Opener> pictures = data.pictures;
        // Pictures take priority. With 2 pictures and 3 contents, only pictures[0] is marked and
        // the contents stay untouched.
        if (pictures != null && pictures.size() > 0) {
            data.pictures.get(0).isSelected = 1;
        } else {
            // 系统文字内容
            List<OpenerContent> contents = data.contents;
            // Reached only when pictures is null or empty; an empty contents list leaves nothing
            // selected.
            if (contents != null && contents.size() > 0) {
                data.contents.get(0).isSelected = 1;
            }
        }
    }

    public class Data {
        /** 1索要、0不索要 */
        public int isNeed = 1;

        /** 后台系统文字内容 */
        public List<OpenerContent> contents;

        public List<GifCellModel4Opener> pictures;

    }

    public class OpenerContent {

        public String content;

        public int isSelected;
    }
}
