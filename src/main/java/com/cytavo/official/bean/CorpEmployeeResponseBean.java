/*
 * Groups a company's current and former employee summaries with three CorpAnalysis lists. Any part
 * left unset stays null.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.ArrayList;

public class CorpEmployeeResponseBean extends BaseResponseBean{
	
	// 当前在职人员
	public CorpEmployeeBean curEmployee;
	
	// 以前在职
	public CorpEmployeeBean exEmployee;
	
	// 岗位分析
	public ArrayList<CorpAnalysis> positionAnalysis;
	
	// 学历分布
	public ArrayList<CorpAnalysis> degreeAnalysis;
	
	// 去向分析
	public ArrayList<CorpAnalysis> prevCorpAnalysis;
	

}
