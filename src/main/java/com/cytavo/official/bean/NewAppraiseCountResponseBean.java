package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class NewAppraiseCountResponseBean extends BaseResponseBean {

    /**
     * Null unless set, so check it before calling getNewAppraises.
     */
    private NewCount data;

    /**
     * @return the data
     */
    public NewCount getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(NewCount data) {
        this.data = data;
    }

    public class NewCount {
        /**
         * Reads 0 when never set, which looks the same as a real count of zero.
         */
        private int newAppraises;

        /**
         * @return the newAppraises
         */
        public int getNewAppraises() {
            return newAppraises;
        }

        /**
         * @param newAppraises the newAppraises to set
         */
        public void setNewAppraises(int newAppraises) {
            this.newAppraises = newAppraises;
        }
    }

}
