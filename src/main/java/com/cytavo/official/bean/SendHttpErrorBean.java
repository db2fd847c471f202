/*
 * Builds an error-report request: HttpErrorBean records one failed HTTP call, with setTime and
 * setNetWork filling its time stamp and network type. Either setContent overload then turns one
 * record or a list of them into a JSON array string stored in content.
 */
package com.cytavo.official.bean;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cytavo.official.http.NewBaseRequestBean;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SendHttpErrorBean extends NewBaseRequestBean {
    public String content;

    /**
     * 设置值
     * @param httpErrorBean
     */
    public void setContent(HttpErrorBean httpErrorBean){
        // Wrapping the single record keeps the same array shape as the list overload: one record
        // gives "[{...}]", and a null record gives "[null]".
        ArrayList<HttpErrorBean> httpErrorBeans = new ArrayList<HttpErrorBean>();
        httpErrorBeans.add(httpErrorBean);
        Gson gson = new Gson();
        this.content = gson.toJson(httpErrorBeans);
    }

    public void setContent(ArrayList<HttpErrorBean> httpErrorBeans){

        // A null list becomes an empty one, so content is "[]" rather than the "null" that Gson
        // writes for a null value.
        if (httpErrorBeans == null) {
            httpErrorBeans = new ArrayList<HttpErrorBean>();
        }
        Gson gson = new Gson();
        this.content = gson.toJson(httpErrorBeans);
    }

    public static class HttpErrorBean{
        /** 接口地址 */
        public String apiUrl;
        /** 时间 */
        public String  time;
        /** 网络状态 */
        public String networkStatus;
        /** 输入的请求参数 */
        public String option;
        /** 服务器状态码 */
        public String serverStateCode;
        /** http错误状态码 */
        public String httpStateCode;
        /** http错误信息 */
        public String httpErrorMessage;

        public void setTime() {
            Date nowTime = new Date();
            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat
                    .getInstance();
            // Gives a 24-hour local time with seconds, in the default time zone, with no zone
            // marker in the text.
            simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
            this.time = simpleDateFormat.format(nowTime);
        }

        /**
         * context must be non-null, since its connectivity service is looked up at once.
         */
        public void setNetWork(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Stays empty when there is no active network, or when the type is neither wifi nor
            // mobile.
            String mNetworkType = "";
            if (info != null) {
                int nType = info.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    mNetworkType = "wifi";
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    // On mobile the lower-cased extra info is used when it is present and
                    // non-empty; otherwise the fixed text mobileNetWork is stored.
                    String strNetworkType = info.getExtraInfo();
                    if (strNetworkType != null && !"".equals(strNetworkType)) {
                        mNetworkType = strNetworkType.toLowerCase(Locale.getDefault());
                    } else
                        mNetworkType = "mobileNetWork";
                }
            }
            this.networkStatus = mNetworkType;
        }
    }
}
