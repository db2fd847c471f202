/*
 * Post-payment response: data carries a bonus value, plus the company logo, company name, job
 * name, job link and QR code URL used for display.
 */
package com.cytavo.business.rewardinvite.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;

/**
 *付款之后
 */

public class InvitePayResponseBean extends BaseResponseBean implements Serializable {

	public Data data;

	public class Data implements Serializable{
		public int bonus;
        /**	公司logo  */
		public String corpLogo;
		/**	公司名称  */
		public String corpName;
		/**	职位名  */
		public String jobName;
        /**	跳转链接  */
		public String jobInfoUrl;
        /**	二维码  */
		public String qrUrl;
		

	}

}
