/*
 * Response whose data holds a list of Department entries, each carrying only a name string.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class GetDepartmentResponseBean extends BaseResponseBean{

    public Data data;
    public class Data{
        public List<Department> departmentList;
    }

    public class Department {
        public String name;
    }
}
