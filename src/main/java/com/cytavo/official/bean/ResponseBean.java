package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

/**
 * Reply with code, msg/message/errMsg and applyUrl: the same reply fields as ApiResponse.
 */
public class ResponseBean extends ApiResponse {
}
