package com.cytavo.lib.network;

import com.android.volley.AuthFailureError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * String-reply request that sends body as UTF-8 JSON and adds the shared common headers.
 */
public class JsonStringRequest extends com.android.volley.toolbox.x {

	protected static final String charsetName = "utf-8";
	private static final String contentType = String.format("application/json; charset=%s", charsetName);
	private String body;
	public JsonStringRequest(int method, String url, String body, com.android.volley.l.b_2<String> listener, com.android.volley.l.a_2 errorListener) {
		super(method, url, listener, errorListener);
		this.body = body;
	}

	@Override
	protected com.android.volley.l<String> a(com.android.volley.i response) {
		// The bytes are decoded with the charset named by toolbox.i.a(response.d). If that name is
		// unsupported, the platform default charset is used.
		String str = null;
        try {
			str =  new String(response.c, com.android.volley.toolbox.i.a(response.d));
		} catch (UnsupportedEncodingException e) {
			str = new String(response.c);
		}
        return com.android.volley.l.a((String)str, com.android.volley.toolbox.i.a(response));
	}
	
    @Override
    public byte[] d() {
    	// bybody is always null, so the result is body encoded as UTF-8. It is null when body is
    	// null or the encoding fails.
    	byte[] bybody = null;
    	try
        {
            return bybody == null ? (body != null ? body.getBytes(charsetName) : null) : bybody;
        } catch (UnsupportedEncodingException uee) {
            com.android.volley.o.e("Unsupported Encoding while trying to get the bytes of %s using %s", new Object[] {
                    body, charsetName
            });
            return null;
        }
    }
	
    @Override
    public String e() {
        return contentType;
    }
    
	@Override
	public Map<String, String> i() throws AuthFailureError {
		return BaseRequest.buildCommonHeaders();
	}

	/**
	 * Returns exactly the bytes of d().
	 */
	@Override
	public byte[] m() {
		return d();
	}
}
