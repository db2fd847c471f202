/*
 * Request for the friend list; it adds no fields beyond the shared parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class GetFriendsRequsetBean extends CommonRequestParams {
}
