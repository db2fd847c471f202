/*
 * Response for editing a position. data holds the position's JobInfoBean in templateInfo, a
 * canRefresh flag, HR identifiers, an isHunter flag and a list of department names.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.business.position.bean.entity.JobInfoBean;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

/**
 * 获取编辑职位详情返回bean
 *
 */
public class EditPositionDetailResponseBean extends BaseResponseBean {

    public Data data;

    public EditPositionDetailResponseBean() {

    }

    /**
     * This Department is a separate type from GetDepartmentResponseBean.Department, although both
     * hold only a name string.
     */
    public class Department {
        public String name;
    }

    public class Data {
        public boolean canRefresh;
        public int hrId;
        public String hrCorpId;
        public JobInfoBean templateInfo;
        public List<Department> departments;
        public boolean isHunter;
    }
}
