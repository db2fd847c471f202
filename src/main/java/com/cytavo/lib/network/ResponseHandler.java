/*
 * Base class that turns request outcomes into calls on overridable hooks. Those calls run on the
 * thread that constructed it when that thread has a Looper. Each send method wraps its payload in
 * a one-element Object array and tags it with a message code. It then either posts the message to
 * the handler or, with no looper, dispatches it at once on the caller's thread. handleMessage
 * unpacks the array and picks the hook by code; subclasses override only the hooks they need,
 * since all of them do nothing by default.
 */
package com.cytavo.lib.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class ResponseHandler<T> {

    /**
     * These codes go in Message.what. A code needs a case in handleMessage, or its message is
     * dropped.
     */
    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;
    protected static final int START_MESSAGE = 2;
    protected static final int FINISH_MESSAGE = 3;
    protected static final int NONET_MESSAGE = 4;
    protected static final int SUCCESS_ARRAYMESSAGE = 5;
    protected static final int SUCCESS_OBJECTMESSAGE= 6;

    private Handler handler;

    public ResponseHandler() {
        if (Looper.myLooper() != null) {
            // Handler() binds to the constructing thread's looper, so hooks run on that thread. It
            // is created only when a looper exists, because the no-argument Handler constructor
            // throws otherwise.
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    ResponseHandler.this.handleMessage(msg);
                }
            };
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                // The String cast assumes the payload came from sendSuccessMessage(String).
                Object[] response = (Object[]) msg.obj;
                onSuccess((String) response[0]);
                break;
        
            case SUCCESS_ARRAYMESSAGE:
                Object[] restponseList = (Object[]) msg.obj;
                onSuccess((NewResponseListBean<T>) restponseList[0]);
                break;
            case SUCCESS_OBJECTMESSAGE:
                Object[] obj = (Object[]) msg.obj;
                // This is an unchecked cast: T is erased, so a payload of the wrong type fails
                // only later, where the value is used.
                onSuccess((T) obj[0]);
            
                break;  
            case FAILURE_MESSAGE:
                response = (Object[]) msg.obj;
                onFailed((String) response[0]);
                break;
            case START_MESSAGE:
                onStart();
                break;
            case FINISH_MESSAGE:
                onFinish();
                break;
            case NONET_MESSAGE:
                onNoNet();
                break;
        }
    }

    protected Message obtainMessage(int responseMessage, Object[] response) {

        Message msg = null;
        if (handler != null) {
            // Takes a Message from the pool, already targeted at this handler.
            msg = this.handler.obtainMessage(responseMessage, response);
        }
        else {
            msg = new Message();
            msg.what = responseMessage;
            msg.obj = response;
        }

        return msg;
    }

    public void sendErrorMessage(String error) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] {
                error
        }));
    }

    protected void sendFinishMessage() {
        sendMessage(obtainMessage(FINISH_MESSAGE, null));
    }

    protected void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
        else {
            // Without a looper, the hook runs synchronously on the sending thread before
            // sendMessage returns.
            handleMessage(msg);
        }
    }

    protected void sendNoNetMessage() {
        sendMessage(obtainMessage(NONET_MESSAGE, null));
    }

    protected void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }
    public void sendSuccessArrayMessage(NewResponseListBean<T> obj) {
        sendMessage(obtainMessage(SUCCESS_ARRAYMESSAGE, new Object[] {
              obj
         }));
    }
    public void sendSuccessMessage(String response) {
        sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] {
            response
        }));
    }
    public void sendSuccessMessage(T obj) {
        sendMessage(obtainMessage(SUCCESS_OBJECTMESSAGE, new Object[] {
              obj
         }));
    }

    public void onStart() {
    }

    /**
     * @param error 错误信息
     */
    public void onFailed(String error) {
    }

    public void onFinish() {
    }

    public void onNoNet() {
    }



    /**
     * 
     * @param response 返回的内容
     */
    public void onSuccess(String response) {
    }
    public void onSuccess(NewResponseListBean<T> obj) {
    }
    public void onSuccess(T obj) {
    }
}
