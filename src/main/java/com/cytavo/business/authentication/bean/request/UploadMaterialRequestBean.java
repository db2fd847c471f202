/*
 * Adds front and back license values and an auth type code to the common parameters.
 */
package com.cytavo.business.authentication.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class UploadMaterialRequestBean extends CommonRequestParams {
    public String licenseFront;
    public String licenseBack;
    public Integer authType;
}
