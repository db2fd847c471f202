/*
 * Response for a page of comment notifications. It holds a result string and data, which contains
 * the list and an int isLastPage paging flag.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class CommentNotificationBean extends BaseResponseBean {

    public String result;
    public Data data;

    public class Data {
        public List<listCommentNotificationBean> list;
        public int isLastPage;
    }
}
