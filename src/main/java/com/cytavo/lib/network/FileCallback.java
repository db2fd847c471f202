/*
 * Receives a download's result: the written file, or a bare failure.
 */
package com.cytavo.lib.network;

import java.io.File;

public interface FileCallback {

    public void onSuccess(File file);

    public void onFailure();
}
