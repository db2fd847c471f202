/*
 * Holds one company record from an API response; equality and hashing use only corp_id, so two
 * records with the same id match in sets and maps.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;
import java.util.List;

public class AttentionCompanyBean extends ApiResponse implements Serializable
{

    public static final long serialVersionUID = 3297881449211146625L;
	
	public int corp_id;
	public List<Integer> corp_indty;
	public List<String> corpIndtyNames;
	public String logo11Middle;
	public String logo11Large;
	public String corp_name;
	public int corp_quality;
	public List<String> cityNames;  //城市
	public String corpQualityName;
	public int isFollowed;  //是否已关注
	public boolean isVip;
	public List<Integer> city_id;
	
	public AttentionCompanyBean()
	{
		super();
	}

	@Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null){
            return false;
        }
        // An exact class match is required, so a subclass instance is never equal to this class.
        if (AttentionCompanyBean.class != obj.getClass()){
            return false;
        }
        AttentionCompanyBean u = (AttentionCompanyBean) obj;
        if ((corp_id != u.corp_id)){
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        // Depends on corp_id alone, like equals: corp_id 5 gives 36.
        return prime + corp_id;
    }
}
