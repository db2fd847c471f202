/*
 * Volley request that writes the whole response body to a given path and delivers the resulting
 * File to its listener. parseNetworkResponse runs on Volley's worker thread and builds the result;
 * Volley then passes a success to deliverResponse on its delivery thread, or sends an error to the
 * error listener.
 */
package com.cytavo.official.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cytavo.official.exception.CrashUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载文件的Request。
 * <p>默认使用{@link DefaultRetryPolicy4File}
 */
public class DownloadRequest extends Request<File> {

	private Response.Listener<File> mListener;

	private String mDownloadPath;

	public DownloadRequest(int method, String url, Response.Listener<File> listener,
			Response.ErrorListener errorlistener, String downloadPath) {

		super(method, url, errorlistener);
		mDownloadPath = downloadPath;
		mListener = listener;

		// Volley's stock timeout and retry settings apply to each download.
		setRetryPolicy(new DefaultRetryPolicy());
	}

	@Override
	protected Response<File> parseNetworkResponse(NetworkResponse response) {
		byte[] data = response.data;
		File file = null;
		FileOutputStream fos = null;
		try {
			file = new File(mDownloadPath);
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(mDownloadPath, false);
			fos.write(data, 0, data.length);
			fos.flush();

		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
			return Response.error(new ParseError(response));
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					CrashUtil.saveCrashInfoToFile(e);
					e.printStackTrace();
					return Response.error(new ParseError(response));
				}
			}
		}
		return Response.success(file, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(File response) {
		mListener.onResponse(response);
	}

}
