package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

/**
 * 优势评价人列表
 */

public class AdvantagesEvaluateUserListResponseBean extends BaseResponseBean{

    /**
     * Null until setData is called or a parser fills it; it holds one page of evaluators together
     * with a people count and a last-page flag.
     */
    private PageableEvaluator data;
    private String result;

    /**
     * Returns the stored object itself, so changes made through it show in this response.
     */
    public PageableEvaluator getData() {
        return data;
    }
    public String getResult() {
        return result;
    }
    public void setData(PageableEvaluator data) {
        this.data = data;
    }
    public void setResult(String result) {
        this.result = result;
    }
    /**
     * Non-static inner class, so each instance is tied to an enclosing response object.
     */
    public class PageableEvaluator{
        private int peopleCount;
        private boolean isLastPage;
        /**
         * Stays null until setEvaluators is called or a parser fills it.
         */
        private List<UserInfo> evaluators;
        public List<UserInfo> getEvaluators() {
            return evaluators;
        }
        public int getPeopleCount() {
            return peopleCount;
        }
        public boolean isLastPage() {
            return isLastPage;
        }
        public void setEvaluators(List<UserInfo> evaluators) {
            this.evaluators = evaluators;
        }
        /**
         * The setter is named setIsLastPage while the getter is isLastPage, so call sites use both
         * names for one flag.
         */
        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }
        public void setPeopleCount(int peopleCount) {
            this.peopleCount = peopleCount;
        }
        
    }
 
}
