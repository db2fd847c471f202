/*
 * Company introduction fields. All are text except corpId, which is an int here but a long in the
 * request beans.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class CorpIntroduceResponseBean extends BaseResponseBean {
	
	public int corpId; //企业id
	public String introduction;// 简介
    public String cityName; //地址
	public String scaleName; //规模
    public String websites; //网址
    public String qualityName; //性质

}
