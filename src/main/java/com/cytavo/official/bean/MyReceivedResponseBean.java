/*
 * Response holding one page of appraisal records, plus a flag telling the caller whether more
 * pages remain.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class MyReceivedResponseBean extends BaseResponseBean {

    public Data data;

    public String result;

    public class Data {
        public boolean isLastPage;

        public List<SimpleAppraiseBean> appraiseData;
    }
}
