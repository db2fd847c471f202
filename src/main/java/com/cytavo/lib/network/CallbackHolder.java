/*
 * Lets an object take a request callback and expose its Handler.
 */
package com.cytavo.lib.network;

import android.os.Handler;

public interface CallbackHolder {

    public void setCallBack(RequestCallbackBase base);
    
    public Handler getHandler();
}
