package com.cytavo.business.pay;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Asks for the ad to show after the payment sn.
 */
public class PayGuanggaoRequestBean extends CommonRequestParams {

	public String sn;
}
