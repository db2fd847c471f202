/*
 * A base callback that turns request events into Handler messages: onStart sends 3, onFinish 5,
 * onSuccess 6 with the result string, onError 0, onNoNet 1 and finish 2. The handler comes from
 * the CallbackHolder given to the constructor. Without a holder no message is sent, and onError
 * and onNoNet skip finish. RequestManager calls onFinish before queueing, then, for most replies,
 * onStart followed by onSuccess or onError, with onSuccess running on a pool thread.
 */
package com.cytavo.lib.network;

import android.os.Handler;
import android.os.Message;

/**
 * 请求回调方法。<br>
 * 对于不同的请求回调，不能使用同一个对象，否则会导致数据混乱。
 */
public abstract class RequestCallbackBase implements RequestCallback {

    private Handler handler;
    /**
     * Set true by onFinish, which RequestManager calls before the request is queued, and set false
     * by finish.
     */
    private boolean running = false;
    private boolean retryOnFailure;
    /**
     * Once finish has run, onStart sends nothing; the other events do not check this flag.
     */
    public boolean finished = false;

    public void setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
    }

    public RequestCallbackBase() {
    }

    /**
     * holder must not be null; the callback registers itself with the holder before taking the
     * holder's handler.
     */
    public RequestCallbackBase(CallbackHolder holder, boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
        holder.setCallBack(this);
        this.handler = holder.getHandler();
    }

    public void onBeforeRequest() {
    }

    public void onAfterRequest() {
    }

    public abstract void onSuccess2(String result);

    /**
     * 进度更新
     */
    public void onProgress() {
    }

    /**
     * 取消
     */
    public void onCancelled() {
    }

    /**
     * 再试一次
     */
    public void onRetry() {
    }

    /**
     * 本地没有网络
     */
    public void onNoNetwork() {
    }

    /**
     * 开始请求后回调
     */
    @Override
    public void onStart() {
        if (finished) {
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onFinish() {
        if (handler != null) {
            handler.sendEmptyMessage(5);
        }
        running = true;
    }

    /**
     * 把返回的字符串作为消息 6 发给 handler
     */
    @Override
    public void onSuccess(String resultString) {
        if (handler != null) {
            Message message = Message.obtain(handler, 6);
            message.obj = resultString;
            handler.sendMessage(message);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void onError(NetworkException error) {
        if (handler != null) {
            handler.obtainMessage(0).sendToTarget();
            // finish runs only when a handler is present, so without one the finished and running
            // flags keep their values.
            finish();
        }
    }

    @Override
    public void onNoNet() {
        if (handler != null) {
            handler.obtainMessage(1).sendToTarget();
            finish();
        }
    }

    public void finish() {
        finished = true;
        running = false;
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }
}
