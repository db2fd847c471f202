/*
 * Request parameters for IM send calls: the common request fields plus the recipient uid and the
 * message type, serializable so an instance can travel as one object.
 */
package com.cytavo.official.cache.im.http.request;

import com.cytavo.lib.network.CommonRequestParams;

import java.io.Serializable;

public class IMBaseSendRequest extends CommonRequestParams implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 消息接受者id
     */
    public int                toUid;
    
    /**
     * 消息类型
     */
    public int                msgType;
    
}
