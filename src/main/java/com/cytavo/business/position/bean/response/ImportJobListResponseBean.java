/*
 * Paged response for imported jobs. data holds the page's jobs as SimpleJobInfoBean entries and a
 * hasNext flag that says whether a further page exists. It also carries an importStatus code,
 * today's total and per-platform counts in PlatformTotal.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.business.position.bean.entity.SimpleJobInfoBean;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.ArrayList;

/**
 * 描述：外投职位
 * 
 */
public class ImportJobListResponseBean extends BaseResponseBean {

    public Data data;

    public ImportJobListResponseBean() {
    }

    public class PlatformTotal {
        // 51job数量
        public int JOB51;

        // 智联数量
        public int ZHAO_PIN;
    }

    public class Data {
        // 是否存在下一页数据
        public boolean hasNext;

        // 导入状态
        public int importStatus;

        // 导入职位
        public ArrayList<SimpleJobInfoBean> jobs;

        // 今日职位数量
        public int todayTotal;

        public PlatformTotal platformTotal;
    }
}
