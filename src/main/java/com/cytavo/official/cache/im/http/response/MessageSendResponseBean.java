/*
 * Response body of a message send: the base response fields plus nested data holding the
 * server-side message id and a msg string.
 */
package com.cytavo.official.cache.im.http.response;

import com.cytavo.lib.network.BaseResponseBean;

public class MessageSendResponseBean extends BaseResponseBean {
    
    public enum result {
        SUCCESS, FAILED
    };
    
    public MessageSendInternResponseBean data;
    
    public class MessageSendInternResponseBean {
        public int    id;
        
        public String msg;
    }
    
}
