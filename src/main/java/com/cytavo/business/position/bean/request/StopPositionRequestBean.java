/*
 * Request that names one position by its string jid so it can be stopped.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class StopPositionRequestBean extends CommonRequestParams{
    public String jid;

    public StopPositionRequestBean() {
        super();
    }

}
