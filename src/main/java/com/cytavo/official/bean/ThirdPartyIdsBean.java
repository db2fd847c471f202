package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

/**
 * Reply to the third-party ids request.
 */
public class ThirdPartyIdsBean extends ApiResponse {
}
