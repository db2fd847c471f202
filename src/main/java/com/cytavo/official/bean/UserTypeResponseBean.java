/*
 * Response carrying userType, isHr, showOnline, a numeric uid and a last-update time as public
 * fields, with serialVersionUID fixed at 1.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class UserTypeResponseBean extends ApiResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public int userType;
    public int isHr;
    public int showOnline;
    public int uid;			/*uid*/
    public long updateTime;			/*最后更新时间*/

}
