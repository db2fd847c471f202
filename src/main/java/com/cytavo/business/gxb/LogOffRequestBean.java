/*
 * Body of the log-off post, holding the selected reason label and the free-text note on top of
 * CommonRequestParams.
 */
package com.cytavo.business.gxb;

import com.cytavo.lib.network.CommonRequestParams;

public class LogOffRequestBean extends CommonRequestParams {
  public String reason;
  public String supplyDesc;

  public LogOffRequestBean(String reason, String supplyDesc) {
    this.reason = reason;
    this.supplyDesc = supplyDesc;
  }
}
