/*
 * Response that lists the filter options for positions. data holds separate city, department,
 * function and kind lists. Each list is made of FilterConditionType entries taken from the
 * candidate package.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.business.candidate.bean.entity.FilterConditionType;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class PositionFilterResponseBean extends BaseResponseBean {

    public InnerPositionFilterResponseBean data;

    public class InnerPositionFilterResponseBean {
        public List<FilterConditionType> city;
        public List<FilterConditionType> department;
        public List<FilterConditionType> function;
        public List<FilterConditionType> kind;
    }
}
