/*
 * Keeps Volley's list of server IP addresses and its DNS flag current. prefetchAddresses queues
 * three tasks on one single-thread executor, so they start in order: merge IPs saved in the cache,
 * ask the server for its IP list, then resolve the API host by DNS. The server task first uses the
 * IP-based endpoint and, if that fails, queues the domain-based one. A successful reply is merged
 * into Volley and written back to the cache. The DNS task only sets the Volley.dnsException flag.
 */
package com.cytavo.official.http.prefetch;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.AddressPrefetchResponseBean;
import com.cytavo.official.bean.AddressesInternResponseBean;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.util.LogUtil;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @ClassName: AddressPrefetchExcecutor
 * @Description: 用于预取服务器地址
 */
public class AddressPrefetchExcecutor {

    private static AddressPrefetchExcecutor mInstance;

    /**
     * One worker thread runs every queued task, one at a time in queue order, including the domain
     * fallback queued from a failure callback.
     */
    private ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor();

    private Context mContext;

    private AddressPrefetchExcecutor(Context context) {
        mContext = context;
    }

    /**
     * The context of the first call is kept; later contexts are ignored.
     */
    public static AddressPrefetchExcecutor getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AddressPrefetchExcecutor(context);
        }
        return mInstance;
    }

    /**
     * Pulls the ip field from each bean in order; a null or empty list gives an empty list, never
     * null.
     */
    private static List<String> convertByAddressesInternResponseList(
            List<AddressesInternResponseBean> addressesInternResponseList) {

        List<String> ips = new ArrayList<String>();
        if (addressesInternResponseList != null && !addressesInternResponseList.isEmpty()) {
            for (AddressesInternResponseBean address : addressesInternResponseList) {
                ips.add(address.ip);
            }
        }
        return ips;
    }

    /**
     * Cache goes first so saved addresses are merged before any network answer; the three calls
     * only queue work and return at once.
     */
    public void prefetchAddresses() {
        // 1. 从数据库里面取
        prefetchAddressesByCache();
        // 2. 从网络过去
        prefetchAddressesByInternet();
        // 3. 从DNS获取
        prefetchAddressesByDNS();
    }

    public void prefetchAddressesByInternet() {
        mSingleThreadExecutor.execute(AddressPrefetchTaskByInternetIP);
    }

    public void prefetchAddressesByDNS() {
        mSingleThreadExecutor.execute(AddressPrefetchTaskByDNS);
    }

    public void prefetchAddressesByCache() {
        mSingleThreadExecutor.execute(AddressPrefetchTaskByCache);
    }

    private Runnable AddressPrefetchTaskByDNS = new Runnable() {

        @Override
        public void run() {
            LogUtil.logDns("AddressPrefetchTaskByDNS start");
            List<String> ips = new ArrayList<String>();
            synchronized (ips) {
                try {
                    URL url = new URL("https://app.example/api");
                    // Throws when the lookup fails, and the catch turns that into the DNS-error
                    // flag.
                    InetAddress addresses[] = InetAddress.getAllByName(url.getHost());

                    // 没解析到IP,则DNS异常
                    if (addresses == null || addresses.length <= 0) {
                        Volley.dnsException = true;
                        return;
                    }

                    for (InetAddress address : addresses) {
                        LogUtil.logDns("DNS parsed raw address = " + address.toString());
                        String ip = address.getHostAddress();
                        // Only entries that Volley accepts as IP literals count toward the check
                        // below.
                        if (Volley.isIPAddress(ip)) {
                            LogUtil.logDns("DNS parsed valid address = " + ip);
                            ips.add(ip);
                        }
                    }

                    // 只有一个IP而且是预期的地址,则DNS正常,否则DNS异常
                    if (ips.size() == 1 && "203.0.113.16".equals(ips.get(0))) {
                        // For example, two valid addresses or a single different address both fall
                        // to the else branch and set the flag to true.
                        Volley.dnsException = false;
                    } else {
                        Volley.dnsException =true;
                    }
                } catch (Exception e) {
                    Volley.dnsException = true;
                    return;
                } finally {
                    // The finally block logs the chosen mode even after the early returns, so
                    // every run ends with one mode line.
                    LogUtil.logDns(Volley.dnsException ? "old request need use http+ip"
                            : "old request need use https+domain");
                }
            }
        }
    };

    /**
     * Both internet tasks are built at field initialisation and reused on every run, one per
     * endpoint.
     */
    private Runnable AddressPrefetchTaskByInternetDomain = new AddressPrefetchTaskByInternet(APIProtocol.ADDRESS_PREFETCH);

    private Runnable AddressPrefetchTaskByInternetIP = new AddressPrefetchTaskByInternet(APIProtocol.ADDRESS_PREFETCH_BY_IP);

    class AddressPrefetchTaskByInternet implements Runnable {

        private String url;

        public AddressPrefetchTaskByInternet(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // One class serves both endpoints; comparing url with the IP endpoint tells which
            // variant is running.
            LogUtil.logDns(APIProtocol.ADDRESS_PREFETCH_BY_IP.equals(url) ? "AddressPrefetchTaskByInternetIP start"
                    : "AddressPrefetchTaskByInternetDomain start");
            ConfigOption configOption = new ConfigOption();
            // A failed prefetch shows no error tip.
            configOption.showErrorTip = false;
            AsyncHttpExecutor.getInstance().executePostRequest(url, new NewBaseRequestBean(),
                    AddressPrefetchResponseBean.class, configOption, mContext,
                    new HttpResponseHandler<AddressPrefetchResponseBean>() {

                        @Override
                        public void onFailed(String strMessage) {
                        	LogUtil.logDns(APIProtocol.ADDRESS_PREFETCH_BY_IP.equals(url) ? "request "+APIProtocol.ADDRESS_PREFETCH_BY_IP+"failed"
                                    : "request "+APIProtocol.ADDRESS_PREFETCH+"failed");
                        	// 如果是ip的接口请求失败,再尝试请求域名接口
                        	if (APIProtocol.ADDRESS_PREFETCH_BY_IP.equals(url)) {
                        		// Only the IP variant queues the domain variant, so a domain
                        		// failure ends the chain instead of looping.
                        		mSingleThreadExecutor.execute(AddressPrefetchTaskByInternetDomain);
							}
                        }

                        @Override
                        public void onSuccess(AddressPrefetchResponseBean response) {
                            if (response != null && response.data != null) {
                                List<AddressPrefetchResponseBean.DNSInternResponseBean> dnsResponseList = response.data.dns;
                                if (dnsResponseList != null && !dnsResponseList.isEmpty()) {
                                    for (AddressPrefetchResponseBean.DNSInternResponseBean dnsInternResponseBean : dnsResponseList) {
                                        String domain = dnsInternResponseBean.domain;
                                        if (domain != null) {
                                            // The try sits inside the loop, so an exception for
                                            // one entry still leaves the other entries to be
                                            // processed.
                                            try {
                                                // This local url shadows the task's url field, so
                                                // the log below prints the API URL, not the prefetch
                                                // endpoint.
                                                URL url = new URL("https://app.example/api");

                                                // Only the entry whose domain matches the API host
                                                // is used; entries for other domains are skipped.
                                                if (domain.equals(url.getHost())) {
                                                    List<AddressesInternResponseBean> listAddresses = dnsInternResponseBean.ips;
                                                    if (listAddresses != null && !listAddresses.isEmpty()) {
                                                        LogUtil.logDns("merge ip from server requesturl = " + url);

                                                        // 3. Merge address to Volley
                                                        Volley.mergeIPAddress(convertByAddressesInternResponseList(listAddresses));
                                                        // Logs Volley's whole address list after the merge,
                                                        // not just the new entries.
                                                        logMergeResult();

                                                        LogUtil.d("add ip to database cache start");
                                                        // 2.add to database cache
                                                        logGetIPs(convertByAddressesInternResponseList(listAddresses),
                                                                "ip whitch add database is ");
                                                        // Saved after the merge so a later cache task can
                                                        // merge these addresses before any network reply.
                                                        DataCacheManager.getInstance(mContext).insert(
                                                                AddressesInternResponseBean.class, listAddresses, true);

                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private Runnable AddressPrefetchTaskByCache = new Runnable() {

        @Override
        public void run() {

            LogUtil.logDns("AddressPrefetchTaskByDatabaseCache start");

            // Reads every cached address row; a null result is handled by the converter, which
            // yields an empty list.
            List<AddressesInternResponseBean> listAddresses = DataCacheManager.getInstance(mContext).selectAll(
                    AddressesInternResponseBean.class);

            logGetIPs(convertByAddressesInternResponseList(listAddresses), "ip got from database cache is ");

            // merge address to Volley
            Volley.mergeIPAddress(convertByAddressesInternResponseList(listAddresses));
            logMergeResult();
        }
    };

    /**
     * Logs each ip after the given prefix; null or empty input logs nothing.
     */
    private static void logGetIPs(List<String> ips, String str) {
        if (ips != null && !ips.isEmpty()) {
            for (String ip : ips) {
                LogUtil.logDns(str + ip);
            }
        }
    }

    /**
     * Reads Volley.addresses directly, so it shows whatever the merge left there.
     */
    private static void logMergeResult() {
        for (String ip : Volley.addresses) {
            LogUtil.logDns("mergeResult ip = " + ip);
        }
    }

}
