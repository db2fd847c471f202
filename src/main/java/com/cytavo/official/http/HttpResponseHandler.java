package com.cytavo.official.http;

import com.cytavo.lib.network.ResponseHandler;

/**
 * The result hooks of a request sent through AsyncHttpExecutor: ResponseHandler, whose start,
 * finish and no-network messages the executor sends from this package.
 */
public abstract class HttpResponseHandler<T> extends ResponseHandler<T> {

    @Override
    public void sendStartMessage() {
        super.sendStartMessage();
    }

    @Override
    public void sendFinishMessage() {
        super.sendFinishMessage();
    }

    @Override
    public void sendNoNetMessage() {
        super.sendNoNetMessage();
    }
}
