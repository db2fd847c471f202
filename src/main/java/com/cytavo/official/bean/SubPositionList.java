package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

/**
 * Reply to the subscribed positions request.
 */
public class SubPositionList extends ApiResponse {
}
