/*
 * Builds Apache HttpClient instances and the request pieces that go with them. getHttpClient makes
 * a new client on every call, with a TLS factory, timeouts and an APN proxy chosen through
 * searchNetworkType. setHeader stamps the device and user fields from getHeader onto a request,
 * and requestResource combines these for one GET whose body readData collects, gunzipping it when
 * needed. The static helpers shape bodies on their own: adjustRequestParams adds a timestamp and
 * an MD5 signature to a flat JSON object, and encodeUrl builds a query string. Clients are not
 * pooled, so requestResource shuts its client's connection manager down after its single request.
 */
package com.cytavo.official.http;

import com.cytavo.lib.network.NetworkException;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.base.util.AppEnv;
import com.cytavo.business.CytavoApp;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.util.Encode;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.StreamUtil;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.tencent.weibo.utils.Base64Encoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.Socket;
import java.net.URLEncoder;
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
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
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
import org.apache.http.protocol.HTTP;

public class BaseRequest {
	static final String TAG = "BaseRequest";

	/** 请求成功 */
	public static final int RESP_CODE_SUCCESS = 0;
	/** 请求返回值 */
	public static final int RESP_CODE_VALUE = 1;

	/** 没有任何情况 */
	public static final int RESP_CODE_NONE = -1;

	/** 需要完善page */
	public static final int RESP_CODE_NEEDCOMPLEMENTPC = 100;

	/** 无毕业时间 */
	public static final int RESP_CODE_PROF = 11;

	/** 分享到微博失败 */
	public static final int RESP_CODE_SHARE_TO_WEIBO_FAILED = 117;
	/** 人人网授权过期 */
	public static final int RESP_CODE_RENREN_TOKEN_EXPIRED = 119;
	/** 腾讯微博授权过期 */
	public static final int RESP_CODE_TENCENT_TOKEN_EXPIRED = 123;
	/** 新浪微博授权过期 */
	public static final int RESP_CODE_SINA_TOKEN_EXPIRED = 118;

	/** 该帐户不存在 */
	public static final int RESP_CODE_ACCOUNT_NOT_EXIST = 102;
	/** 该帐户与微博帐户不匹配 */
	public static final int RESP_CODE_ACCOUNT_NOT_MATCH = 103;
	/** 账号验证失败 */
	public static final int RESP_CODE_BIND_VERIFY_FAILED = 104;
	/** 平台绑定失败 */
	public static final int RESP_CODE_BIND_PLATFORM_FAILED = 105;
	/** 注册失败，用户名或邮箱已存在 */
	public static final int RESP_CODE_REG_FAILED = 106;
	/** 用户名和密码无效 */
	public static final int RESP_CODE_ACCOUNT_INVALID = 107;
	/** 平台未绑定 */
	public static final int RESP_CODE_PLATFORM_UNBIND = 110;
	/** 用户ID不是整型 */
	public static final int RESP_CODE_USER_ID_INVALID = 109;
	/** 获取教育经历失败 */
	public static final int RESP_CODE_GET_EDU_EXP_FAILED = 112;

	/** 创建简历失败 */
	public static final int RESP_CODE_CREATE_RESUME_FAILED = 505;
	/** 创建教育经历失败 */
	public static final int RESP_CODE_CREATE_EDU_EXP_FAILED = 506;

	/** 头像格式错误 */
	public static final int RESP_CODE_AVATAR_FORMAT_ERROR = 113;
	/** 头像字节流上传失败 */
	public static final int RESP_CODE_AVATAR_UPLOAD_FAILED = 114;

	/** 没有更新信息 */
	public static final int RESP_CODE_NO_UPDATE = 800;

	/** 参数异常 */
	public static final int RESP_CODE_FIELD_NULL = 201;
	public static final int RESP_CODE_FIELD_TYPE_ERROR = 202;
	/** 传入无效的字段，一般是参数字段输错 */
	public static final int RESP_CODE_FIELD_ERROR = 203;
	public static final int RESP_CODE_PARAM_ERROR = 204;

	public static final int RESP_CODE_EMAIL_FORMAT_ERROR = 205;

	/** 解析json出错 */
	public static final int RESP_CODE_JSON_ERROR = 206;
	/**
	 * 请求方法错误，该方法须用post提交
	 */
	public static final int RESP_CODE_MUST_POST = 211;
	/** 发邮件失败 */
	public static final int RESP_CODE_EMAIL_SEND_FAILED = 790;
	/** 发邮件超过次数限制 */
	public static final int RESP_CODE_SEND_ENAIL_OVER_TIMES = 791;
	/** 周边找人接口：超出范围 */
	public static final int RESP_CODE_OUT_TIME_RANGE = 770;
	/** 获取最新消息失败 */
	public static final int RESP_CODE_GET_NEW_MSG_FAILED = 780;

	public static final int RESP_CODE_GENERATE_CYTAVO_MSG_FAILED = 760;

	/** 设置消息已阅读失败 */
	public static final int RESP_CODE_SET_MSG_ALREADY_READ_FAILED = 750;

	/** 上传文件过大 */
	public static final int RESP_CODE_FILE_UPLOAD_FAILED = 250;
	/** 添加专题失败 */
	public static final int RESP_CODE_PUB_TOPIC_FAILED = 700;
	/** 不允许添加无策略专题 */
	public static final int RESP_CODE_NO_STRATEGY = 702;
	public static final int RESP_CODE_FORBID_WORD = 704;// 添加专题失败或回帖失败，包含禁用词汇
	/** 要删除的专题不存在 */
	public static final int RESP_CODE_TOPIC_NOT_EXIST = 703;

	/** 添加职团员或合作伙伴失败 */
	public static final int RESP_CODE_FOLLOW_COMPANY_FAILED = 601;

	/** 梦想职位投递失败 */
	public static final int RESP_CODE_CAREERTALK_APPLY_FAILED = 850;

	/** 远程服务器地址有误 */
	public static final int RESP_CODE_ADDRESS_ERROR = 300;
	/** 请求大街服务器时出现异常 */
	public static final int RESP_CODE_CYTAVO_INTERFACE_ERROR = 301;
	/** 大街优聘返回格式错误 */
	public static final int RESP_CODE_CYTAVO_BACK_FORMAT_ERROR = 301;

	/** 系统内部异常 */
	public static final int RESP_CODE_SYSTEM_ERROR = 900;

	/**
	 * getHttpClient sends traffic through PROXY_CMWAP for the CMWAP, UNIWAP and 3GWAP types and
	 * through PROXY_CTWAP for CTWAP, always on port 80.
	 */
	protected static final String PROXY_CTWAP = "10.0.0.200";
	protected static final String PROXY_CMWAP = "10.0.0.172";
	protected static final String PROXY_UNIWAP = "10.0.0.172";

	/** The Constant HTTP_METHOD_GET. */
	public static final String HTTP_METHOD_GET = "GET";

	/** The Constant HTTP_METHOD_POST. */
	public static final String HTTP_METHOD_POST = "POST";

	/** The Constant HTTP_METHOD_PUT. */
	public static final String HTTP_METHOD_PUT = "PUT";

	/** The Constant HTTP_METHOD_DELETE. */
	public static final String HTTP_METHOD_DELETE = "DELETE";

	/**
	 * Values returned by searchNetworkType and compared in getHttpClient to pick a proxy.
	 */
	public static final int NETTYPE_NULL = 0;
	public static final int NETTYPE_WIFI = 1;
	public static final int NETTYPE_MOBILE = 2;
	public static final int NETTYPE_NET = 3;
	public static final int NETTYPE_CMWAP = 4;
	public static final int NETTYPE_UNIWAP = 5;
	public static final int NETTYPE_CTWAP = 6;
	public static final int NETTYPE_3GWAP = 7;

	/**
	 * Timeouts in milliseconds: 20 s to open a connection and 30 s of socket inactivity while
	 * reading.
	 */
	private static final int SET_CONNECTION_TIMEOUT = 20000;
	private static final int SET_SOCKET_TIMEOUT = 30000;

	/**
	 * Used only to query connectivity when a client is built, so any Context that can reach
	 * CONNECTIVITY_SERVICE works.
	 */
	private Context mContext;

	public BaseRequest(Context context) {
		mContext = context;
	}

	/**
	 * 请求头参数： version protocol-Version imei platform agent screensize channel imsi nett
	 * User-Agent userId
	 */
	private static final String PARAM_VERSION = "version";
	private static final String PARAM_PROTOCOL_VERSION = "protocol-Version";
	private static final String PARAM_IMEI = "imei";
	private static final String PARAM_PLATFORM = "platform";
	private static final String PARAM_MODEL = "agent";
	private static final String PARAM_T = " _t";
	private static final String PARAM_V = " _v";
	private static final String PARAM_APPNAME = "appName";
	private static final String PARAM_APPID = "_appId";
	private static final String PARAM_DEVICENO = "_deviceNumber";
	private static final String PARAM_PASS = "_password";
	private static final String PARAM_LANGUAGE = "language";
	private static final String PARAM_VENDOR = "vendor";
	private static final String PARAM_ENCODING = "encoding";

	private static final String PARAM_SCREEN_SIZE = "screensize";
	private static final String PARAM_CHANNEL = "channel";
	private static final String PARAM_IMSI = "imsi";
	private static final String PARAM_NETT = "nett";
	private static final String PARAM_UID = "userId";
	private static final String PARAM_LBS = "lbs";
	private static final String PARAM_LON = "lon";
	private static final String PARAM_LAT = "lat";

	/**
	 * Returns a new client each time, which the caller owns. If any step throws, the error is
	 * logged and a bare DefaultHttpClient is returned instead, with no timeouts, no proxy and the
	 * library's default HTTPS handling.
	 */
	public HttpClient getHttpClient() {
		DefaultHttpClient httpClient = null;
		try {
			long l = System.currentTimeMillis();
			LogUtil.i("HttpClient", "getHttpClient time begin: " + l);
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty key store; MySSLSocketFactory builds its sockets
			// from its own default-initialised TLS context rather than from this store.
			trustStore.load(null, null);
			SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			// The timeouts are set on the same params object passed to the manager and the client,
			// so they still apply even though they are set after the manager is made.
			HttpConnectionParams.setConnectionTimeout(params, SET_CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SET_SOCKET_TIMEOUT);

			httpClient = new DefaultHttpClient(ccm, params);

			int netType = searchNetworkType(mContext);
			String proxyIp = "";
			// A mobile APN whose name is not matched yields NETTYPE_NET, and WIFI yields
			// NETTYPE_WIFI; both leave proxyIp empty, so the client connects directly.
			if (netType == NETTYPE_CMWAP || netType == NETTYPE_UNIWAP || netType == NETTYPE_3GWAP) {
				proxyIp = PROXY_CMWAP;
			} else if (netType == NETTYPE_CTWAP) {
				proxyIp = PROXY_CTWAP;
			}
			if (!"".equals(proxyIp)) {
				HttpHost proxy = new HttpHost(proxyIp, 80);
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
			l = System.currentTimeMillis() - l;
			LogUtil.i("HttpClient", "getHttpClient time end: " + l);
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			httpClient = new DefaultHttpClient();
		}

		return httpClient;
	}

	/**
	 * 增加了时间戳和签名
	 * 
	 * @param jsonContent
	 * @return
	 */
	public static String adjustRequestParams(String jsonContent) {
		// Example: input {"b":"2","a":"1"} at time 1000 becomes
		// {"b":"2","a":"1","_s":"1000","_sig":md5("_s=1000a=1b=2")}. Empty or null input, or JSON
		// that parses to null, returns "".
		String requestContent = "";

		if (TextUtils.isEmpty(jsonContent)) {
			return requestContent;
		}

		Gson gson = new Gson();
		Type type = new TypeToken<LinkedTreeMap<String, String>>() {
		}.getType();
		LinkedTreeMap<String, String> caseMap = gson.fromJson(jsonContent, type);

		if (null == caseMap) {
			return requestContent;
		}

		// The timestamp must be added before signing so it is covered by the signature. _sig is
		// added afterwards, so it is never part of its own input.
		caseMap.put("_s", String.valueOf(System.currentTimeMillis()));
		String sig = sig(caseMap);
		caseMap.put("_sig", sig);

		requestContent = gson.toJson(caseMap);

		return requestContent;
	}

	/**
	 * 签名接口算法
	 * 
	 * @param params 请求参数
	 * @return sig
	 */
	private static String sig(Map<String, String> params) {
		// Keys are sorted by natural String order, so '_' (0x5F) sorts before lowercase letters,
		// and each pair is joined as name=value with no separator between pairs. A null value is
		// signed as an empty string.
		List<String> names = new ArrayList<String>();
		Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			names.add(entry.getKey());
		}
		StringBuilder sb = new StringBuilder();
		Collections.sort(names);

		String name = "";
		Iterator<String> iterator = names.iterator();
		while (iterator.hasNext()) {
			name = iterator.next();
			sb.append(name).append('=').append(defaultString(params.get(name)));
		}
		return Encode.encodeMD5(sb.toString(), CytavoApp.getInstance());
	}

	public static String defaultString(final String str) {
		return str == null ? "" : str;
	}

	/**
	 * Uses setHeader rather than addHeader, so any header of the same name already on the request
	 * is replaced, not duplicated.
	 */
	public void setHeader(HttpUriRequest request) {
		Map<String, String> headerMap = getHeader();
		Set<String> keySet = headerMap.keySet();
		for (String key : keySet) {
			request.setHeader(key, headerMap.get(key));
		}
	}

	/**
	 * Builds a new map on every call, so it reflects the current user, network and location values
	 * at the moment of the call.
	 */
	public static Map<String, String> getHeader() {
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put(PARAM_VERSION, AppEnv.getVersionName());
		headerMap.put(PARAM_PROTOCOL_VERSION, CytavoApp.mProtocolVersion);
		headerMap.put(PARAM_IMEI, CytavoApp.deviceId);
		headerMap.put(PARAM_PLATFORM, AppEnv.getOsVersion());
		headerMap.put(PARAM_MODEL, AppEnv.getDeviceModel());
		headerMap.put(PARAM_SCREEN_SIZE, AppEnv.getScreenSize());
		headerMap.put(PARAM_CHANNEL, AppEnv.getChannelName());
		headerMap.put(PARAM_IMSI, CytavoApp.mImsi);
		headerMap.put(PARAM_NETT, AppEnv.getNetworkType());
		headerMap.put(PARAM_UID, CytavoApp.getCurrentUserId());

		// Location is sent as longitude and latitude joined by '*', for example "116.3*39.9".
		headerMap.put(PARAM_LBS, CytavoApp.mLo + "*" + CytavoApp.mLt);

		String ua = System.getProperty("http.agent");
		// The system http.agent string is appended after the app's own product token, so both
		// identify the client.
		headerMap.put(HTTP.USER_AGENT, "djBusiness/" + AppEnv.getVersionName() + " " + ua);

		headerMap.put("requestClassName", ActivityManager.getInstance().getUserOperatePath());

		return headerMap;
	}

	/**
	 * 读取远程返回的result
	 * 
	 * @param response
	 *            HttpResponse
	 */
	private static byte[] readData(HttpResponse response) throws NetworkException {

		// Reads the whole body into memory, so a large resource is held in full as one byte array.
		HttpEntity entity = response.getEntity();

		byte[] result = null;
		InputStream instream = null;
		try {
			instream = entity.getContent();
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();

			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			// The match is a case-insensitive substring test, so values such as "x-gzip" also
			// trigger decompression.
			if (contentEncoding != null && contentEncoding.getValue().toLowerCase(Locale.getDefault()).indexOf("gzip") > -1) {
				// instream is reassigned here, so the finally block closes the gzip wrapper, which
				// also closes the entity stream underneath it.
				instream = new GZIPInputStream(instream);
			}

			byte[] sBuffer = new byte[512];
			int readData;

			while ((readData = instream.read(sBuffer)) != -1) {
				outstream.write(sBuffer, 0, readData);
			}

			result = outstream.toByteArray();
		} catch (IllegalStateException e) {
			CrashUtil.saveCrashInfoToFile(e);
			// Both failure kinds are logged and rethrown as NetworkException, so callers handle a
			// single exception type.
			throw new NetworkException(e);
		} catch (IOException e) {
			CrashUtil.saveCrashInfoToFile(e);
			throw new NetworkException(e);
		} finally {
			StreamUtil.closeStream(instream);
		}

		return result;
	}

	/**
	 * Encode url.
	 * 
	 * @param parameters
	 *            the parameters
	 * @return the string
	 */
	public static String encodeUrl(List<NameValuePair> parameters) {
		// Pairs are joined with '&' in list order. For example [("a","x y"),("param","hi")] gives
		// "a=x+y&param=aGk%3D", because "param" is Base64-encoded ("aGk=") before URL encoding.
		if (parameters == null || parameters.size() == 0) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (int i = 0; i < parameters.size(); i++) {
			if (first) {
				first = false;
			} else {
				sb.append("&");
			}

			NameValuePair nvp = parameters.get(i);

			if ("param".equals(nvp.getName())) {
				String param = nvp.getValue();
				// getBytes and the single-argument URLEncoder.encode both use the platform default
				// charset.
				param = Base64Encoder.encode(param.getBytes());
				param = URLEncoder.encode(param);
				sb.append(URLEncoder.encode(nvp.getName()) + "=" + param);
			} else {
				sb.append(URLEncoder.encode(nvp.getName()) + "=" + URLEncoder.encode(nvp.getValue()));
			}
		}
		return sb.toString();
	}

	/**
	 * 请求资源
	 * 
	 * @param url
	 * @return byte[]
	 * @throws NetworkException
	 */
	public byte[] requestResource(String url) throws NetworkException {
		// Any status other than 200, including other 2xx codes, is raised as NetworkException
		// carrying that code.
		HttpUriRequest hr = new HttpGet(url);
		setHeader(hr);
		byte[] resp = null;
		HttpClient client = getHttpClient();
		try {
			HttpResponse response = client.execute(hr);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			LogUtil.i(TAG, "statusCode : " + statusCode);
			if (statusCode == 200) {
				resp = readData(response);
			} else {
				throw new NetworkException(statusCode);
			}
		} catch (IOException e) {
			CrashUtil.saveCrashInfoToFile(e);
			throw new NetworkException(e);
		} finally {
			// The client is built just for this call, so its connection manager is shut down in
			// every outcome to release sockets.
			client.getConnectionManager().shutdown();
		}
		return resp;
	}

	/**
	 * 获取当前网络类型
	 */
	public static int searchNetworkType(Context ctx) {
		// Stays NETTYPE_NULL when there is no active network, when the type is neither WIFI nor
		// MOBILE, or when a mobile network reports no APN name.
		int netType = NETTYPE_NULL;
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			int type = info.getType();
			if (type == ConnectivityManager.TYPE_WIFI) {
				netType = NETTYPE_WIFI;
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = info.getExtraInfo();
				if (extraInfo != null && (!"".equals(extraInfo))) {
					// The APN name is lowercased so that "CMWAP" and "cmwap" both match.
					extraInfo = extraInfo.toLowerCase(Locale.getDefault());
					LogUtil.i(TAG, "extraInfo = " + extraInfo);
					if (extraInfo.equals("cmwap")) {
						netType = NETTYPE_CMWAP;
					} else if (extraInfo.equals("uniwap")) {
						netType = NETTYPE_UNIWAP;
					} else if (extraInfo.equals("3gwap")) {
						netType = NETTYPE_3GWAP;
					} else if (extraInfo.equals("ctwap")) {
						netType = NETTYPE_CTWAP;
					} else {
						netType = NETTYPE_NET;
					}
				}
			}
		}
		return netType;
	}

	/**
	 * Overrides socket creation so that both plain and layered sockets come from sslContext, which
	 * is initialised with the default key managers, trust managers and random source.
	 */
	public static class MySSLSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			// 使用系统默认的证书校验
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
				throws IOException, UnknownHostException {
			// A layered socket wraps an already-connected socket, such as a tunnel through a
			// proxy, so the host name is checked here with the verifier set in getHttpClient; a
			// mismatch throws and the socket is not returned.
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
			// 分层创建的套接字需要自行校验主机名
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}

	}
}
