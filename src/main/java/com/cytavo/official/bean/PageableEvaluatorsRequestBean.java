package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * This bean names the page field pageNo, not page as in the other request beans. Fields are
 * private and reached only through the accessors. All default to 0 until set.
 */
public class PageableEvaluatorsRequestBean extends CommonRequestParams {
    private int hostId;

    /**
     * Passed through as a bare int; no range is enforced here.
     */
    private int vantageType;

    private int pageNo;

    private int pageSize;

    /**
     * @return the hostId
     */
    public int getHostId() {
        return hostId;
    }

    /**
     * @return the pageNo
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * @return the pageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @return the vantageType
     */
    public int getVantageType() {
        return vantageType;
    }

    /**
     * @param hostId the hostId to set
     */
    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    /**
     * @param pageNo the pageNo to set
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * @param pageSize the pageSize to set
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @param vantageType the vantageType to set
     */
    public void setVantageType(int vantageType) {
        this.vantageType = vantageType;
    }

}
