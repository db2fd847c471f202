/*
 * Response whose data wraps a list of SimpleExperience entries; data and the list stay null until
 * filled.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class AppraiseExpAllResponseBean extends BaseResponseBean{
    public Data data;
    
    public class Data{
        public List<SimpleExperience> exps;
    }
}
