/*
 * Response whose data holds a single integer isComplete flag.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class PhoneCompleteResponseBean extends BaseResponseBean {

    public Data data;

    public class Data {

        public int isComplete;
    }
}
