/*
 * Volley request that writes the whole response body to a given path and hands the resulting File
 * to a listener on delivery. The write happens inside parseNetworkResponse, so any I/O failure
 * reaches the error listener as a ParseError.
 */
package com.cytavo.lib.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileRequest extends Request<File> {
    private Response.Listener<File> listener;

    private String filePath;

    public FileRequest(final int method, String url,
            Response.Listener<File> listener, Response.ErrorListener errorListener, String filePath) {
        super(method, url, errorListener);
        this.filePath = filePath;
        this.listener = listener;
        setRetryPolicy(new com.android.volley.DefaultRetryPolicy());
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        FileOutputStream fos = null;
        byte[] bytes = response.data;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened with append false, so an existing file at the path is truncated and replaced
            // rather than extended.
            fos = new FileOutputStream(filePath, false);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            return Response.success(file, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
            return Response.error(new ParseError(response));
        } finally {
            // Closing can fail too, and that also yields a ParseError, which replaces the success
            // returned from the try block.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    CrashHandler.saveCrashLog(e);
                    e.printStackTrace();
                    return Response.error(new ParseError(response));
                }
            }
        }

    }

    @Override
    protected void deliverResponse(File response) {
        listener.onResponse(response);
    }

}
