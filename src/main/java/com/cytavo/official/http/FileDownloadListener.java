/*
 * Callback pair for a file download: the File on success, or a failure call that carries no cause.
 */
package com.cytavo.official.http;

import java.io.File;

public interface FileDownloadListener {
	public void onDownLoadComplete(File result);

	public void onDownLoadFailed();
}
