/*
 * Response whose nested data object carries four display strings, each null when the response
 * leaves it out.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class AppraiseInviteShareResponseBean extends BaseResponseBean{
    public Data data;
    
    public class Data{
        //标题
        public String title;
        //描述
        public String content;
        //图标
        public String icon;
        //分享h5页面地址
        public String h5Url;
    }
}
