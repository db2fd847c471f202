/*
 * Adds no fields, so a logout request carries only the common request parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class LogoutRequestBean extends CommonRequestParams {
}
