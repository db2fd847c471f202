/*
 * Sends multipart uploads through HurlStack, which can only write a request's single byte body.
 * performRequest passes every other request straight through. For a MultipartParams request it
 * picks a boundary and has buildBody encode every part into one in-memory array. It then hands
 * HurlStack a wrapper request that returns that array and a matching content type, and returns
 * HurlStack's reply unparsed.
 */
package com.cytavo.lib.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Network stack of the upload queues. A request that implements MultipartParams goes out as a
 * multipart/form-data body built from its string and file params; any other request is sent by
 * HurlStack as it is.
 */
public class MultipartStack extends HurlStack {

    private static final String LINE_END = "\r\n";
    private static final String CHARSET = "utf-8";

    @Override
    public HttpResponse performRequest(final Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        if (!(request instanceof MultipartParams)) {
            return super.performRequest(request, additionalHeaders);
        }
        // A new boundary is taken from the clock on each call, e.g. 12345 gives "----cytavo12345";
        // the body's delimiters and the Content-Type header must use the same value, so this one
        // string feeds both.
        final String boundary = "----cytavo" + System.currentTimeMillis();
        // The whole body, file bytes included, is built before any connection is opened, so an
        // unreadable file fails the call with an IOException at this point.
        final byte[] body = buildBody((MultipartParams) request, boundary);

        // HurlStack writes getBody() with getBodyContentType(), so the form goes out through a
        // request that carries the original's method, url, headers and timeout.
        Request<Object> form = new Request<Object>(request.getMethod(), request.getUrl(), null) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return request.getHeaders();
            }

            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public String getBodyContentType() {
                return "multipart/form-data; boundary=" + boundary;
            }

            // This wrapper is only passed to HurlStack, which sends it and returns the raw reply
            // without parsing or delivering, so these two methods are left with nothing to do.
            @Override
            protected Response<Object> parseNetworkResponse(NetworkResponse response) {
                return null;
            }

            @Override
            protected void deliverResponse(Object response) {
            }
        };
        form.setRetryPolicy(request.getRetryPolicy());
        return super.performRequest(form, additionalHeaders);
    }

    private static byte[] buildBody(MultipartParams params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<String, String> strings = params.getStringParams();
        // A null map adds no parts; with both maps null the body is only the closing delimiter.
        if (strings != null) {
            for (Map.Entry<String, String> entry : strings.entrySet()) {
                write(out, "--" + boundary + LINE_END);
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                write(out, "Content-Type: text/plain; charset=" + CHARSET + LINE_END + LINE_END);
                // Each part is a delimiter line, its headers, a blank line, then the content and a
                // line end; e.g. name "a" with value "b" gives the delimiter, a
                // Content-Disposition line naming a, the text/plain line, an empty line, then b.
                write(out, BaseRequest.nullToEmpty(entry.getValue()) + LINE_END);
            }
        }
        Map<String, File> files = params.getFileParams();
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                write(out, "--" + boundary + LINE_END);
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                write(out, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                // The file is copied into the body in 4096-byte chunks; a missing file throws here
                // and the whole request fails.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                write(out, LINE_END);
            }
        }
        write(out, "--" + boundary + "--" + LINE_END);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // Part names, file names, values and delimiters are all encoded as UTF-8.
        out.write(text.getBytes(CHARSET));
    }
}
