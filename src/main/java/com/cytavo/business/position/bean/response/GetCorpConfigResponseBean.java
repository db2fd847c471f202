/*
 * Response that lists company settings per platform; each entry pairs a platformType with a
 * corpName and an int days value.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class GetCorpConfigResponseBean extends BaseResponseBean {
    public Data  data;

    public class Data {
        public List<CorpConfig> config;
    }

    public class CorpConfig {
        public int    platformType;
        public String corpName;
        public int    days;
    }
}
