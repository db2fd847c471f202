/*
 * Builds Apache HttpClient instances for one Android context, stamps requests with a common set of
 * device and app headers, and performs blocking GET requests that return the raw, gunzipped
 * response body. createHttpClient reads the active connection through getNetworkType and, on
 * WAP-style mobile APNs, routes traffic through a fixed proxy on port 80. doGet ties these
 * together: it applies headers, creates a fresh client for the call, rejects any status other than
 * 200, reads the body through readResponseBody, and shuts the client's connection manager down
 * afterwards. The static signParams helper rewrites a flat JSON object with a timestamp and a
 * signature computed over its sorted key-value pairs.
 */
package com.cytavo.lib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.base.util.AppEnv;
import app.base.util.Logger;

import com.cytavo.official.util.Encode;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 请求类
 */
public class BaseRequest {

	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String METHOD_PUT = "PUT";
	public static final String METHOD_DELETE = "DELETE";

	// 连接超时
	private static final int CONNECT_TIMEOUT_MS = 20000;
	// 读取超时
	private static final int SOCKET_TIMEOUT_MS = 30000;

	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_11 = 11;
	public static final int TYPE_100 = 100;
	public static final int TYPE_102 = 102;
	public static final int TYPE_103 = 103;
	public static final int TYPE_104 = 104;
	public static final int TYPE_105 = 105;
	public static final int TYPE_106 = 106;
	public static final int TYPE_107 = 107;
	public static final int TYPE_109 = 109;
	public static final int TYPE_110 = 110;
	public static final int TYPE_112 = 112;
	public static final int TYPE_113 = 113;
	public static final int TYPE_114 = 114;
	public static final int TYPE_201 = 201;
	public static final int TYPE_202 = 202;
	public static final int TYPE_203 = 203;
	public static final int TYPE_204 = 204;

	public static final int FLAG_0 = 0;
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	// 网络类型，见 getNetworkType
	public static final int NETWORK_MOBILE = 3;
	public static final int NETWORK_CMWAP = 4;
	public static final int NETWORK_UNIWAP = 5;
	public static final int NETWORK_CTWAP = 6;
	public static final int NETWORK_3GWAP = 7;

	public static final int NO_VALUE = -1;
	public static final int STATUS_205 = 205;
	public static final int STATUS_206 = 206;
	public static final int STATUS_211 = 211;
	public static final int STATUS_250 = 250;
	public static final int STATUS_300 = 300;
	public static final int STATUS_791 = 791;
	public static final int STATUS_505 = 505;
	public static final int STATUS_506 = 506;
	public static final int STATUS_601 = 601;
	public static final int STATUS_700 = 700;
	public static final int STATUS_702 = 702;
	public static final int STATUS_703 = 703;
	public static final int STATUS_704 = 704;
	public static final int STATUS_750 = 750;
	public static final int STATUS_760 = 760;
	public static final int STATUS_770 = 770;
	public static final int STATUS_780 = 780;
	public static final int STATUS_790 = 790;
	public static final int STATUS_800 = 800;
	public static final int STATUS_850 = 850;
	public static final int STATUS_900 = 900;
	public static final int STATUS_301_A = 301;
	public static final int STATUS_301_B = 301;

	public static final int MSG_117 = 117;
	public static final int MSG_118 = 118;
	public static final int MSG_119 = 119;
	public static final int MSG_123 = 123;

	private static final String KEY_VERSION = "version";
	private static final String KEY_IMEI = "imei";
	private static final String KEY_PLATFORM = "platform";
	private static final String KEY_AGENT = "agent";
	private static final String KEY_SCREEN_SIZE = "screensize";
	private static final String KEY_CHANNEL = "channel";
	private static final String KEY_USER_ID = "userId";
	private static final String KEY_USER_AGENT = "User-Agent";
	private static final String KEY_NETWORK = "nett";

	private static final String KEY_APP_NAME = "appName";
	private static final String KEY_LANGUAGE = "language";
	private static final String KEY_ENCODING = "encoding";
	private static final String KEY_PROTOCOL_VERSION = "protocol-Version";
	private static final String KEY_LON = "lon";
	private static final String KEY_LAT = "lat";
	private static final String KEY_VENDOR = "vendor";

	private static final String KEY_APP_ID = "_appId";
	private static final String KEY_PASSWORD = "_password";
	private static final String KEY_DEVICE_NUMBER = "_deviceNumber";
	private static final String KEY_V_SUFFIX = " _v";
	private static final String KEY_T_SUFFIX = " _t";

	static final String TAG = "BaseRequest";

	protected static final String PROXY_HOST_172 = "10.0.0.172";

	protected static final String PROXY_HOST_172_B = "10.0.0.172";

	protected static final String PROXY_HOST_200 = "10.0.0.200";

	/**
	 * Used only by createHttpClient to look up the active network; getNetworkType dereferences it,
	 * so it must not be null.
	 */
	private Context context;

	public BaseRequest(Context context) {
		this.context = context;
	}

	/**
	 * SSL socket factory for the https scheme. Its sockets come from a TLS SSLContext initialised
	 * with the platform's default key and trust managers, not from the trust store handed to the
	 * superclass constructor.
	 */
	public static class TlsSocketFactory extends SSLSocketFactory {
		/**
		 * Field initialisers run after super() and before the constructor body, so sslContext
		 * exists when init is called. getInstance may throw NoSuchAlgorithmException, which the
		 * constructor declares.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public TlsSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// 使用系统默认的证书校验
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			// Wraps an already connected socket in TLS. Host and port go to the handshake, and
			// autoClose decides whether closing the TLS socket also closes the underlying one.
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			// Returns an unconnected TLS socket, which the connection layer connects afterwards.
			return sslContext.getSocketFactory().createSocket();
		}
	}

	/**
	 * Returns a new client on each call. On success the client speaks HTTP/1.1 with UTF-8 content,
	 * uses a thread-safe pool, has a 20 s connect timeout and a 30 s read timeout, and may have a
	 * proxy. If any step throws, the exception goes to the crash log and a bare DefaultHttpClient
	 * is returned, so the result is never null.
	 */
	public HttpClient createHttpClient() {
		HttpClient httpClient = null;
		try {
			long time = System.currentTimeMillis();
			Logger.logErrorTagged("HttpClient", "getHttpClient time begin: "
					+ time);
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with a null stream yields an empty, initialised store, which the
			// TlsSocketFactory constructor takes.
			trustStore.load(null, null);

			SSLSocketFactory sf = new TlsSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, schemeRegistry);

			// 连接超时
			HttpConnectionParams.setConnectionTimeout(params,
					CONNECT_TIMEOUT_MS);
			// 读取超时
			HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT_MS);

			// The timeouts are written into params before this line, and the same params object is
			// handed to the client, so they take effect even though the connection manager was
			// built first.
			httpClient = new DefaultHttpClient(ccm, params);

			// get proxy
			int network = getNetworkType(context);

			// An empty string means no proxy. Example: active APN "UNIWAP" makes getNetworkType
			// return NETWORK_UNIWAP (5), which selects PROXY_HOST_172. "ctwap" returns 6 and
			// selects PROXY_HOST_200. WiFi (1) and plain mobile (3) leave it empty.
			String mProxyHost = "";
			if (NETWORK_CMWAP == network
					|| NETWORK_UNIWAP == network
					|| NETWORK_3GWAP == network) {
				mProxyHost = PROXY_HOST_172;
			} else if (NETWORK_CTWAP == network) {
				mProxyHost = PROXY_HOST_200;
			}
			if (!"".equals(mProxyHost)) {
				// 0x50 is port 80.
				HttpHost proxy = new HttpHost(mProxyHost, 0x50);
				httpClient.getParams()
						.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
			Logger.logErrorTagged("HttpClient", "getHttpClient time end: "
					+ (System.currentTimeMillis() - time));
		} catch (Exception e) {
			// The fallback client has none of the custom timeouts, the TLS socket factory or the
			// proxy set above.
			CrashHandler.saveCrashLog(e);
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

	/**
	 * Builds a new map on each call.
	 */
	public static Map<String, String> buildCommonHeaders() {
		// Every value is read from AppEnv at call time, so a changed token or network type shows
		// up in the next request. applyHeaders sends each entry as an HTTP header.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(KEY_VERSION, AppEnv.getVersionName());
		headers.put(KEY_IMEI, AppEnv.getImei());
		headers.put(KEY_PLATFORM, AppEnv.getOsVersion());
		headers.put(KEY_AGENT, AppEnv.getUserAgent());
		headers.put(KEY_SCREEN_SIZE, AppEnv.getScreenSize());
		headers.put(KEY_CHANNEL, AppEnv.getChannelName());
		headers.put(KEY_NETWORK, AppEnv.getNetworkType());

		// User-Agent becomes the fixed prefix, a slash, the app version, a space and the system
		// http.agent property. For example, version 3.2 and agent Dalvik/2.1.0 give "<prefix>/3.2
		// Dalvik/2.1.0". If the property is unset, the tail reads "null".
		String userAgent = System.getProperty("http.agent");
		StringBuilder sb = new StringBuilder();
		sb.append("djBusiness").append("/").append(AppEnv.getVersionName())
				.append(" ").append(userAgent);

		headers.put(KEY_USER_AGENT, sb.toString());
		headers.put(KEY_USER_ID, AppEnv.getToken());
		headers.put("requestClassName", AppEnv.getChannel());
		return headers;
	}

	/**
	 * Returns "" for empty input or for JSON that parses to null. Otherwise it returns the same
	 * object re-serialised with two added fields. Only a flat object whose values read as strings
	 * fits LinkedTreeMap<String, String>; other shapes make Gson throw, and nothing here catches
	 * it.
	 */
	public static String signParams(String jsonParams, Context context) {
		if (TextUtils.isEmpty(jsonParams)) {
			return "";
		}
		Gson gson = new Gson();
		Type type = new TypeToken<LinkedTreeMap<String, String>>() {
		}.getType();
		LinkedTreeMap<String, String> params = gson.fromJson(jsonParams, type);
		if (params == null) {
			return "";
		}
		// "_s" is added before signing, so the timestamp is covered by the signature. "_sig" is
		// added after, so it is not part of its own input. An "_s" or "_sig" already in the input
		// is overwritten.
		params.put("_s", String.valueOf(System.currentTimeMillis()));

		String sig = computeSignature(params, context);
		params.put("_sig", sig);
		return gson.toJson(params);
	}

	/**
	 * Keys are sorted by String.compareTo and joined as key=value with no separator between pairs.
	 * Example: {"b":"2","a":"1","_s":"123"} sorts to _s, a, b, because underscore sorts before
	 * lowercase letters. That yields "_s=123a=1b=2", which Encode.encodeMD5 turns into the
	 * signature.
	 */
	private static String computeSignature(Map<String, String> params,
			Context context) {
		List<String> list = new ArrayList<String>();
		for (Iterator<Map.Entry<String, String>> it = params.entrySet()
				.iterator(); it.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			list.add(entry.getKey());
		}
		StringBuilder buffer = new StringBuilder();
		Collections.sort(list);
		for (Iterator<String> it = list.iterator(); it.hasNext();) {
			String key = it.next();
			buffer.append(key);
			buffer.append('=');
			// A key mapped to JSON null contributes "key=" rather than "key=null".
			buffer.append(nullToEmpty(params.get(key)));
		}
		return Encode.encodeMD5(buffer.toString(), context);

	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * setHeader replaces any header of the same name already on the request, so these common
	 * values win over earlier ones.
	 */
	public void applyHeaders(HttpUriRequest req) {
		Map<String, String> headers = buildCommonHeaders();
		for (String key : headers.keySet()) {
			req.setHeader(key, headers.get(key));
		}
	}

	/**
	 * Reads the whole entity into memory, unwrapping gzip when the lower-cased Content-Encoding
	 * value contains "gzip" anywhere. IllegalStateException, which Apache raises when the content
	 * stream cannot be obtained, and IOException are logged and rethrown as NetworkException.
	 */
	private static byte[] readResponseBody(HttpResponse res)
			throws NetworkException {
		HttpEntity entity = res.getEntity();
		InputStream input = null;
		try {
			input = entity.getContent();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			Header header = res.getFirstHeader("Content-Encoding");
			if (header != null
					&& header.getValue().toLowerCase(Locale.getDefault())
							.indexOf("gzip") > -1) {
				// input is reassigned to the wrapper, so closing it in finally also closes the
				// underlying entity stream.
				input = new GZIPInputStream(input);
			}
			byte[] buffer = new byte[512];
			int n;
			while ((n = input.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			return bos.toByteArray();
		} catch (IllegalStateException e) {
			CrashHandler.saveCrashLog(e);
			throw new NetworkException(e);
		} catch (IOException e) {
			CrashHandler.saveCrashLog(e);
			throw new NetworkException(e);
		} finally {
			// A close failure is only printed; the body already read is still returned.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs on the calling thread. Headers are applied before the client exists because they live
	 * on the request. Any status other than 200, including other 2xx codes, throws
	 * NetworkException carrying the code, and transport failures are wrapped as NetworkException
	 * too.
	 */
	public byte[] doGet(String url) throws NetworkException {
		byte[] data = null;
		HttpClient client = null;
		try {
			HttpGet get = new HttpGet(url);
			applyHeaders(get);
			client = createHttpClient();
			HttpResponse response = client.execute(get);

			int statusCode = response.getStatusLine().getStatusCode();

			Logger.logErrorTagged(TAG, "statusCode : " + statusCode);

			if (statusCode != HttpStatus.SC_OK) {
				throw new NetworkException(statusCode);
			} else {
				data = readResponseBody(response);
			}
		} catch (IOException e) {
			CrashHandler.saveCrashLog(e);
			throw new NetworkException(e);
		} finally {
			if (client != null) {
				// Each call owns its client, so shutting the connection manager down releases its
				// pooled connections. This runs on success and on failure alike.
				client.getConnectionManager().shutdown();
			}
		}
		return data;
	}

	/**
	 * Maps the active connection to this class's codes. It returns 0 for no connection, for an
	 * unrecognised transport, or for a mobile link without APN info, and 1 for WiFi. For mobile,
	 * the APN is lower-cased and matched: cmwap 4, uniwap 5, ctwap 6, 3gwap 7, and anything else
	 * NETWORK_MOBILE (3).
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
		if (netInfo == null) {
			return 0;
		}
		int type = netInfo.getType();
		if (type == ConnectivityManager.TYPE_WIFI) {
			return 1;
		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			String apn = netInfo.getExtraInfo();
			if (apn == null || "".equals(apn)) {
				return 0;
			}
			apn = apn.toLowerCase(Locale.getDefault());
			Logger.logErrorTagged(TAG, "extraInfo = " + apn);
			if (apn.equals("cmwap")) {
				return NETWORK_CMWAP;
			} else if (apn.equals("uniwap")) {
				return NETWORK_UNIWAP;
			} else if (apn.equals("3gwap")) {
				return NETWORK_3GWAP;
			} else if (apn.equals("ctwap")) {
				return NETWORK_CTWAP;
			} else {
				return NETWORK_MOBILE;
			}
		}
		return 0;
	}
}
