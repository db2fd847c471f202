/*
 * Response for a paged list of jobs. Data wraps the Job entries of one page and an isLastPage
 * flag, which tells the caller whether to ask for another page. Each Job carries the display
 * fields of one posting, such as title, cities, salary, requirements and company name and logo.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class MySubJobResponseBean extends BaseResponseBean {

    public Data data;

    public String result;

    /**
     * Job kinds are three independent booleans, so one posting can set any mix of them. isMyJob is
     * an int rather than a boolean.
     */
    public class Job implements Serializable {

        public String jid;

        /**
         * 职位名称 *
         */
        public String name;

        /**
         * 工作地点 *
         */
        public List<String> jobCities;

        /**
         * 薪水 *
         */
        public String salary;

        /**
         * 工作年限 *
         */
        public String experience;

        /**
         * 学历 *
         */
        public String degree;

        /**
         * 全职 *
         */
        public boolean isFullTime;

        /**
         * 实习 *
         */
        public boolean isIntern;

        /**
         * 校招 *
         */
        public boolean acceptFreshGraduate;

        /**
         * 公司名字 *
         */
        public String corpName;

        /**
         * 公司logo *
         */
        public String corpLogo;

        /**
         * 当前用户是否为此职位hr *
         */
        public int isMyJob;
    }

    public class Data {
        public boolean isLastPage;

        public List<Job> jobs;
    }
}
