package com.cytavo.official.cache;

import com.cytavo.official.bean.WorkAndEdu;

/**
 * 删除一条工作或教育经历
 */
public interface DeleteListener2 {

    /**
     * @param item     要删除的经历
     * @param position 在列表中的位置
     * @param type     2 工作经历, 1 教育经历
     */
    void onDelete(WorkAndEdu item, int position, int type);
}
