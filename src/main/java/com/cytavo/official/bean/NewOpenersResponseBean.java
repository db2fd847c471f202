/*
 * Response whose data holds an isNeed flag, set to 1 when the object is constructed. The nested
 * result enum lists SUCCESS and FAILED.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class NewOpenersResponseBean extends BaseResponseBean {

    public static enum result {
        SUCCESS ,
        FAILED
    }

    public NewOpenersInternalResponseBean data;

    public class NewOpenersInternalResponseBean {
        /** 1索要、0不索要 */
        public int isNeed = 1;
    }

}
