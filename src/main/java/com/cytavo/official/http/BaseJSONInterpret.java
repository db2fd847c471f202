/*
 * Adapts the JSONInterpret callbacks to a Handler taken from a HandlerInterface, posting code 0
 * for a network error, 1 for no network, 2 for an error, 3 to stop progress, 5 to start progress
 * and 6 for data, with the response in obj. The two-argument constructor registers this object
 * with the HandlerInterface and takes its Handler. With the no-argument constructor no messages
 * are sent, and launchProgress only sets isRunning.
 */
package com.cytavo.official.http;

import com.cytavo.lib.network.NetworkException;

import android.os.Handler;
import android.os.Message;

/**
 * 封装网络请求，将显示提示框，解析数据，关闭提示框统一放到一起。
 * 
 * 
 */
public abstract class BaseJSONInterpret implements JSONInterpret {
    private Handler mHandler;

    private boolean mShowProgressBar;

    private boolean isRunning = false;

    
    /**
     * Once handlerError sets it, this class never clears it, so cancelProgress stays silent from
     * then on.
     */
    public boolean isError = false;

    public boolean isShowProgressBar() {
        return mShowProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        mShowProgressBar = showProgressBar;
    }

    public BaseJSONInterpret() {
    }

    public BaseJSONInterpret(HandlerInterface hi, boolean isBarShow) {
        mShowProgressBar = isBarShow;
        hi.setCallBack(this);
        mHandler = hi.getHandler();
    }

    /**
     * 处理获得数据
     * 
     * @param res
     */
    public abstract void handleSuccess(String res);

    /**
     * 网絡異常
     */
    public void handleNetworkException() {
    }

    /**
     * 沒網
     */
    public void handleNoNetwork() {
    }

    /**
     * 没有数据
     */
    public void handleNoData() {
    }

    /**
     * 开始加载动画
     */
    public void handleLaunchProgress() {
    }

    /**
     * 停止加载动画
     */
    public void handleCancelProgress() {
    }
    
    /**
     * 处理错误
     */
    public void  handleError(){
    }

	@Override
    public void interpret(final String res) {
        if (mHandler != null) {
            // 6: 成功获取数据
            Message message=Message.obtain(mHandler, 6);
            message.obj=res;
            mHandler.sendMessage(message);
    	}                        	
    }


    @Override
    public void networkException(NetworkException e) {
        if (mHandler != null) {
            // 0: 网络异常
            mHandler.obtainMessage(0).sendToTarget();
            // The failure path sends 0 and then 2 (1 and then 2 for no network); without a Handler
            // both are skipped and the flags stay unchanged.
            handlerError();
        }
    }

    @Override
    public void noNetwork() {
        if (mHandler != null) {
            // 1: 没有网络
            mHandler.obtainMessage(1).sendToTarget();
            handlerError();
        }
    }

    @Override
	public void launchProgress() {
        if (mHandler != null) {
            // 5: 开始加载动画
            mHandler.sendEmptyMessage(5);
        }
        // Set even without a Handler; only handlerError or setStatus changes it back.
        isRunning = true;
    }
    
    @Override
	public void cancelProgress() {
        if (!isError && mHandler != null) {
            // 3: 停止加载动画
            mHandler.sendEmptyMessage(3);
        }
    }
    
    

    public void handlerError() {
        isError = true;
        isRunning = false;
        if (mHandler != null) {
            // 2: 出错
            mHandler.sendEmptyMessage(2);
        }
    }

    public void setStatus(boolean status) {
        isRunning = status;
    }

    public boolean getStatus() {
        return isRunning;
    }
}
