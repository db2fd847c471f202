/*
 * Hooks for a request's start, error, raw-text success, finish and no-network case.
 */
package com.cytavo.lib.network;

public interface RequestCallback {

    public void onStart();

    public void onError(NetworkException error);

    public void onSuccess(String result);

    public void onFinish();

    public void onNoNet();
}
