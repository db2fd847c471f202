/*
 * Response to saving company settings; data returns an int taskId, the same name and type as the
 * taskId in ImportJobListRequestBean.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class SaveCorpConfigResponseBean extends BaseResponseBean{

    public Data data;

    public SaveCorpConfigResponseBean() {
        super();
    }
    
    public class Data{
        public int taskId;
    }

}
