/*
 * Response body of a file upload: the base response fields plus a nested data object carrying the
 * uploaded file's url and uri.
 */
package com.cytavo.official.cache.im.http.response;

import com.cytavo.lib.network.BaseResponseBean;

public class FileUploadResponseBean extends BaseResponseBean {
    
    public enum result {
        SUCCESS, FAILED
    };
    
    public FileUploadInternResponseBean data;
    
    public class FileUploadInternResponseBean {
        public String url;
        
        public String uri;
    }
    
}
