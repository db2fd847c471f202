/*
 * Lifecycle hooks for one request: start, error, text success, finish and no-network.
 */
package com.cytavo.lib.network;

public interface RequestCallback {

    public void onStart();

    public void onError(NetworkException editMyBicException);

    public void onSuccess(String object);

    public void onFinish();

    public void onNoNet();
}
