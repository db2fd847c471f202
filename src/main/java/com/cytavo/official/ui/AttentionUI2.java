/*
 * Shows companies grouped by industry tabs in a ViewPager driven by a TabPageIndicator, and keeps
 * track of which companies the user follows. onCreate picks the first request from intent extras:
 * from the index fragment with mIndex 0 it loads the followed list first, which then loads the
 * industry list; otherwise it loads the industry list directly. Each of the three network requests
 * parses its response in its callback, fills shared lists and posts a message to mHandler, which
 * updates the pager adapter and indicator. Follow changes arrive from the adapter's FollowListener
 * or from a "guanzhu" broadcast, and both update mAttentionCompanies. onBackPressed either
 * broadcasts the followed count or opens MainActivity, then finishes.
 */
package com.cytavo.official.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.AttentionCorpListAdapter;
import com.cytavo.official.adapters.AttentionCompanyPagerAdapter;
import com.cytavo.official.bean.AttentionCompanyBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.HangYeBean;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.tabindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 企业关注列表界面
 *
 */
public class AttentionUI2 extends BaseCustomTitleActivity implements AttentionCorpListAdapter.FollowListener,
                View.OnClickListener {
        /**
         * Message codes for mHandler; as case labels of one switch they must stay distinct, and
         * each one selects a branch of MyHandler.handleMessage.
         */
        private static final int SUCCESS_HANGYE = 0x00000021;

        private final static int SUCCESS_HANGYECOMPANY = 0x00000016;

        private static final int SUCCESS_OITEMHANGYECOMPANY = 0x0000000B;

        // 默认最小关注公司数量为5
        public static final int MIN_ATTENTION_MUM = 5;

        private static final int SHOW_DIALOG = 0x000001BC;

        private static final int JSON_ERROR = 0x00087A23;

        private static final int NETWORK_NULL = 0x000D9038;

        private static final int NETWORK_ERROR = 0x000F423F;

        private static final int HIDE_REFRESH_VIEW = 0x000A2C2A;

        private static final int SHOW_REFRESH_VIEW = 0x000BDE31;

        private TabPageIndicator mIndicator;

        private ViewPager mPager;

        /**
         * Built in initView with references to mHangyes and mCompanies, so the callbacks clear and
         * refill those same list objects in place to get new data into the pages.
         */
        private AttentionCompanyPagerAdapter mPagerAdapter;
        /**
         * Industry tabs in pager order; in index-fragment mode position 0 is a synthetic "已关注" tab
         * with tag id 0, so tab positions are shifted by one.
         */
        private ArrayList<HangYeBean> mHangyes;

        /**
         * Companies for the page currently being shown, replaced in place by whichever request
         * answered last.
         */
        private ArrayList<AttentionCompanyBean> mCompanies;

        /**
         * Companies the user follows; used to mark isFollowed in industry lists and to report the
         * followed count on back.
         */
        private ArrayList<AttentionCompanyBean> mAttentionCompanies;

        /**
         * 首次请求关注公司时为true，此时需要加载行业列表
         */
        private boolean mFirstTimeRequestCompany = true;

        /**
         * Read from the intent; when true the followed tab is added and tv_next stays hidden.
         */
        private boolean inIndexFragment = false;

        private TextView tv_next;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.add_notice_tabs, "名企机会");
                // Registered here and unregistered in onDestroy, so the receiver is live for the
                // activity's whole lifetime.
                registerReceiver();
                inIndexFragment = getIntent().getBooleanExtra("intent_key_attention_int_index_fragment", false);
                mIndex = getIntent().getIntExtra("mIndex", 0);
                // initView below replaces mHangyes and mCompanies with new lists that it hands to
                // the adapter; of the lists made here only mAttentionCompanies is kept.
                mHangyes = new ArrayList<HangYeBean>();
                mCompanies = new ArrayList<AttentionCompanyBean>();
                mAttentionCompanies = new ArrayList<AttentionCompanyBean>();
                initView();
                // Index mode on tab 0 starts with the followed list, whose callback then calls
                // getHangYeList because mFirstTimeRequestCompany is still true; every other case
                // starts with the industries.
                if (inIndexFragment) {
                        if (mIndex == 0) {
                                getUserCompanyListRequest(); // 关注公司
                        } else {
                                getHangYeList();// "行业"
                        }
                } else {
                        getHangYeList();// "行业"
                }
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException, so this relies on registerReceiver in onCreate having
                // run.
                unregisterReceiver(mAttentionChangedReceiver);

                // Clearing also empties the lists the pager adapter holds, since they are the same
                // objects.
                if (null != mAttentionCompanies) {
                        mAttentionCompanies.clear();
                }
                if (null != mCompanies) {
                        mCompanies.clear();
                }
                if (null != mHangyes) {
                        mHangyes.clear();
                }
        }

        /**
         * 点击back键监听
         */
        @Override
        public void onBackPressed() {
                // From the index fragment, report the followed count back. The count is the size
                // of the current followed list, including follow changes made on this screen.
                if (inIndexFragment) {
                        Intent intent = new Intent("com.cytavo.official.attention.update");
                        intent.putExtra("intent_key_attention_num", mAttentionCompanies.size());
                        this.sendBroadcast(intent);
                } else {// 返回首页
                        // Outside the index fragment back explicitly opens MainActivity instead of
                        // only finishing.
                        Intent intent = new Intent();
                        intent.setClass(this, MainActivity.class);
                        this.startActivity(intent);
                }
                this.finish();
        }

        private void initView() {
                tv_next = (TextView) findViewById(R.id.tv_next);
                // The next button is visible only when the screen was not opened from the index
                // fragment.
                if (!inIndexFragment) {
                        tv_next.setVisibility(View.VISIBLE);
                }
                tv_next.setOnClickListener(this);
                // viewPager
                mHangyes = new ArrayList<HangYeBean>();
                mCompanies = new ArrayList<AttentionCompanyBean>();
                mPager = (ViewPager) findViewById(R.id.pager);
                // The adapter receives the two lists just created, which every later refresh must
                // mutate rather than reassign.
                mPagerAdapter = new AttentionCompanyPagerAdapter(this, mHangyes, mCompanies, inIndexFragment);
                // Follow and unfollow taps in the pages come back through onFollowChanged.
                mPagerAdapter.setOnAttentionChangedListener(this);
                mPager.setAdapter(mPagerAdapter);

                // tabListView
                mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
                mIndicator.setViewPager(mPager);

                mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                                // After the first tab switch in index mode the flag is cleared, so
                                // later followed-list responses refresh the page in place instead
                                // of reloading industries, and SUCCESS_HANGYECOMPANY stops jumping
                                // to mIndex.
                                if (inIndexFragment && mFirstTimeRequestCompany) {
                                        mFirstTimeRequestCompany = false;
                                }
                                // In index mode position 0 is the followed tab; any other position
                                // uses the tag of that tab. Example: tabs [已关注, A, B], selecting
                                // position 2 requests B's tag id. Outside index mode position 0 is
                                // a real industry.
                                if (inIndexFragment && position == 0) {
                                        getUserCompanyListRequest();
                                } else {
                                        getCompanyListRequest(mHangyes.get(position).getTagId());
                                }
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {
                        }

                });

        }

        /**
         * Fetches the followed companies; besides the first-load path it is called whenever the
         * followed tab is selected.
         */
        public void getUserCompanyListRequest() {
                BaseBean baseBean = new BaseBean();
                NetworkManager.getInstance(AttentionUI2.this).asyncGetRequest(
                                APIProtocol.SERVER_MOBILE1 + APIProtocol.CMD_GETUSERFOLLOWSCORP, JsonUtil.toJson(baseBean),
                                new JSONInterpret() {
                                        // Set by handlerError so cancelProgress does not post
                                        // HIDE_REFRESH_VIEW after a failure was already reported.
                                        private boolean isError = false;

                                        private boolean isCanceled = false;

                                        public void launchProgress() {
                                                mHandler.sendEmptyMessage(SHOW_DIALOG);
                                        }

                                        @Override
                                        public void interpret(String json) {
                                                if (!isCanceled) {
                                                        LogUtil.i("json", "json=" + json);
                                                        ArrayList<AttentionCompanyBean> tmpCompanies = JsonUtil.parseAttentionCompanyItems(json);
                                                        // A null or empty response leaves
                                                        // mAttentionCompanies, mCompanies and attention_num
                                                        // as they were.
                                                        if (null != tmpCompanies && tmpCompanies.size() > 0) {
                                                                attention_num = tmpCompanies.size();
                                                                mAttentionCompanies.clear();
                                                                mAttentionCompanies.addAll(tmpCompanies);
                                                                mCompanies.clear();
                                                                // addAll copies references, so mCompanies holds the
                                                                // same bean objects and the flag set below applies
                                                                // to both lists.
                                                                mCompanies.addAll(mAttentionCompanies);
                                                                for (AttentionCompanyBean item : mAttentionCompanies) {
                                                                        // Every entry of this response is marked followed so
                                                                        // the adapter draws it as followed.
                                                                        item.isFollowed = 1; // 默认为1
                                                                }
                                                        }
                                                        if (!isCanceled) {// 第一次进关注公司，去查询行业数据，否则，关注公司信息更新
                                                                // On the first load the industries are fetched next
                                                                // and SUCCESS_HANGYE builds the tabs; later calls
                                                                // just refill the followed page and redraw it.
                                                                if (mFirstTimeRequestCompany) {
                                                                        getHangYeList();// "行业"
                                                                } else {
                                                                        mCompanies.clear();
                                                                        mCompanies.addAll(mAttentionCompanies);
                                                                        mHandler.sendEmptyMessage(SUCCESS_HANGYECOMPANY);
                                                                }
                                                        }
                                                }
                                        }

                                        @Override
                                        public void cancelProgress() {
                                                // MyHandler has no case for HIDE_REFRESH_VIEW, so it
                                                // falls to default; the loading dialog is closed by
                                                // the success or error messages instead.
                                                if (!isError) {
                                                        mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
                                                }
                                        }

                                        @Override
                                        public void noNetwork() {
                                                // A failure posts two messages in order: the
                                                // specific network toast, then SHOW_REFRESH_VIEW
                                                // with the generic data toast.
                                                mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
                                                handlerError();
                                        }

                                        @Override
                                        public void networkException(NetworkException e) {
                                                mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
                                                handlerError();
                                        }

                                        private void handlerError() {
                                                isError = true;
                                                mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
                                        }
                                });
        }

        /**
         * Size of the last non-empty followed-company response.
         */
        private int attention_num;

        /**
         * Tab to open at start, read from the "mIndex" extra; in index mode 0 means the followed
         * tab.
         */
        private int mIndex = 0;

        /**
         * 行业列表请求结果
         */
        ArrayList<HangYeBean> resultList = new ArrayList<HangYeBean>();

        private void getHangYeList() {
                BaseBean baseBean = new BaseBean();
                NetworkManager.getInstance(AttentionUI2.this).asyncGetRequest(
                                APIProtocol.SERVER_MOBILE4 + APIProtocol.CMD_GETCORPTAGS, JsonUtil.toJson(baseBean),
                                new JSONInterpret() {
                                        private boolean isError = false;

                                        public void launchProgress() {
                                                mHandler.sendEmptyMessage(SHOW_DIALOG);
                                        }

                                        @Override
                                        public void interpret(String json) {
                                                LogUtil.i("json", "json=" + json);
                                                resultList = JsonUtil.parseHangYeList(json);
                                                // A null or empty industry list only shows the
                                                // empty-data toast and leaves the tabs unchanged.
                                                if (resultList == null || resultList.size() == 0) {
                                                        mHandler.sendEmptyMessage(NETWORK_NULL);
                                                } else {
                                                        mHandler.sendEmptyMessage(SUCCESS_HANGYE);
                                                }
                                        }

                                        @Override
                                        public void cancelProgress() {
                                                if (!isError) {
                                                        mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
                                                }
                                        }

                                        @Override
                                        public void noNetwork() {
                                                mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
                                                handlerError();
                                        }

                                        @Override
                                        public void networkException(NetworkException e) {
                                                mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
                                                handlerError();
                                        }

                                        private void handlerError() {
                                                isError = true;
                                                mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
                                        }
                                });
        }

        /**
         * Fetches the companies of one industry; the id is sent as a string, so tag 12 goes out as
         * "12".
         */
        public void getCompanyListRequest(int industryId) {
                CompanyList companyList = new CompanyList();
                companyList.industryId = industryId + "";
                NetworkManager.getInstance(AttentionUI2.this).asyncGetRequest(
                                APIProtocol.SERVER_MOBILE4 + APIProtocol.CMD_GETINDUSTRY, JsonUtil.toJson(companyList),
                                new JSONInterpret() {
                                        private boolean isError = false;

                                        public void launchProgress() {
                                                mHandler.sendEmptyMessage(SHOW_DIALOG);
                                        }

                                        @Override
                                        public void interpret(String json) {
                                                LogUtil.i("json", "json=" + json);
                                                ArrayList<AttentionCompanyBean> tmpCompanies = JsonUtil.parseAttentionCompanyItems(json);
                                                // Only a null parse result counts as an error; an
                                                // empty list still replaces mCompanies and shows an
                                                // empty page.
                                                if (tmpCompanies == null) {
                                                        mHandler.sendEmptyMessage(NETWORK_NULL);
                                                } else {
                                                        // Flags are set before the list is copied into
                                                        // mCompanies so the redraw already shows followed
                                                        // state.
                                                        checkAttention(tmpCompanies);// 是否被关注
                                                        mCompanies.clear();
                                                        mCompanies.addAll(tmpCompanies);
                                                        mHandler.sendEmptyMessage(SUCCESS_HANGYECOMPANY);
                                                }
                                        }

                                        @Override
                                        public void cancelProgress() {
                                                if (!isError) {
                                                        mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
                                                }
                                        }

                                        @Override
                                        public void noNetwork() {
                                                mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
                                                handlerError();
                                        }

                                        @Override
                                        public void networkException(NetworkException e) {
                                                mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
                                                handlerError();
                                        }

                                        private void handlerError() {
                                                isError = true;
                                                mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
                                        }
                                });
        }

        /**
         * Request body for getCompanyListRequest, serialized by JsonUtil.toJson together with
         * whatever BaseBean holds.
         */
        class CompanyList extends BaseBean {
                String industryId;
        }

        /**
         * 是否关注
         *
         * @param companies
         */
        private void checkAttention(ArrayList<AttentionCompanyBean> companies) {
                // contains is checked against a shallow copy of the followed list and matches
                // through AttentionCompanyBean.equals, unlike refreshAttentionData and
                // refreshIndustryData, which compare corp_id. Only sets isFollowed to 1; companies
                // not found keep the value the parser gave them.
                ArrayList<AttentionCompanyBean> attentionCopy = (ArrayList<AttentionCompanyBean>) mAttentionCompanies.clone();
                for (AttentionCompanyBean company : companies) {
                        if (null != attentionCopy && attentionCopy.contains(company)) {
                                if (null != company) {
                                        company.isFollowed = 1;
                                }
                        }
                }
        }

        /**
         * This path updates only mAttentionCompanies; unlike the broadcast path it does not call
         * refreshIndustryData.
         */
        @Override
        public void onFollowChanged(AttentionCompanyBean companyInfo) {
                refreshAttentionData(companyInfo);
        }

        /**
         * 关注信息变化，刷新数据
         *
         * @param companyInfo
         */
        private void refreshAttentionData(AttentionCompanyBean companyInfo) {
                if (null != mAttentionCompanies) {
                        // Follow inserts at the front and unfollow removes the first entry with
                        // the same corp_id. Example: [7, 3], unfollow 3 gives [7], then follow 9
                        // gives [9, 7].
                        if (companyInfo.isFollowed == 1) {
                                mAttentionCompanies.add(0, companyInfo);
                        } else {
                                Iterator<AttentionCompanyBean> iterator = mAttentionCompanies.iterator();
                                while (iterator.hasNext()) {
                                        if (companyInfo.corp_id == iterator.next().corp_id) {
                                                iterator.remove();
                                                break;
                                        }
                                }
                        }
                }
        }

        /**
         * 刷新行业数据信息，关注信息变化
         *
         * @param companyInfo
         */
        private void refreshIndustryData(AttentionCompanyBean companyInfo) {
                // Copies the new flag onto every entry of the current page with the same corp_id
                // and notifies the adapter for each match; matching by corp_id lets a bean from a
                // broadcast update the beans the adapter holds.
                if (null != mCompanies) {
                        for (int i = 0; i < mCompanies.size(); i++) {
                                if (mCompanies.get(i).corp_id == companyInfo.corp_id) {
                                        mCompanies.get(i).isFollowed = companyInfo.isFollowed;
                                        mPagerAdapter.notifyDataSetChanged();
                                }
                        }
                }
        }

        @Override
        public void onClick(View view) {
                view.getId();
        }

        /**
         * Created without a Looper argument as an activity field, so it runs on the thread that
         * builds the activity and applies every list and view update there.
         */
        class MyHandler extends Handler {

                public void handleMessage(Message msg) {
                        switch (msg.what) {

                        // Tabs are rebuilt from resultList. In index mode the followed tab is
                        // prepended with tag 0; for mIndex 0 the followed companies are already in
                        // mCompanies, otherwise the pager jumps to mIndex and onPageSelected
                        // requests that tab's companies. Outside index mode the first industry's
                        // companies are requested.
                        case SUCCESS_HANGYE:
                                mHangyes.clear();
                                mHangyes.addAll(resultList);
                                if (inIndexFragment) {
                                        HangYeBean mybean = new HangYeBean();
                                        mybean.setTagId(0);
                                        mybean.setTagName("已关注");
                                        mHangyes.add(0, mybean);
                                        if (mIndex == 0) {
                                                closeLoadingDialog();
                                        } else {
                                                // The adapter and indicator are notified before
                                                // setCurrentItem so the pager knows the new tab
                                                // count when it moves to mIndex.
                                                mPagerAdapter.notifyDataSetChanged();
                                                mIndicator.notifyDataSetChanged();
                                                mPager.setCurrentItem(mIndex);
                                        }
                                } else {
                                        getCompanyListRequest(mHangyes.get(0).getTagId());
                                }
                                // Notified again on every branch so the indicator shows the
                                // rebuilt tabs.
                                mPagerAdapter.notifyDataSetChanged();
                                mIndicator.notifyDataSetChanged();
                                break;

                        case SUCCESS_HANGYECOMPANY:// 公司列表已更新，刷新页面
                                closeLoadingDialog();
                                mPagerAdapter.setHangye(mHangyes);
                                mPagerAdapter.setCompany(mCompanies);
                                if (inIndexFragment) {
                                        mPagerAdapter.setCurrentPosition(mPager.getCurrentItem());
                                } else {
                                        mPagerAdapter.setCurrentPosition(mPager.getCurrentItem());
                                }
                                mPagerAdapter.notifyDataSetChanged();
                                mIndicator.notifyDataSetChanged();
                                // Only on the first load in index mode does the redraw jump to the
                                // starting tab.
                                if (inIndexFragment && mFirstTimeRequestCompany) {
                                        mPager.setCurrentItem(mIndex);
                                }

                                break;

                        case SUCCESS_OITEMHANGYECOMPANY:
                                closeLoadingDialog();
                                break;
                        case SHOW_DIALOG:// 显示进度条
                                showLoadingDialog();
                                break;
                        case NETWORK_NULL:// API 返回为空
                                closeLoadingDialog();
                                ToastFactory.getToast(AttentionUI2.this, getString(R.string.network_null)).show();
                                break;
                        case NETWORK_ERROR: // 网络连接异常
                                closeLoadingDialog();
                                ToastFactory.getToast(AttentionUI2.this, getString(R.string.network_error)).show();
                                break;
                        case JSON_ERROR: // JSON解析异常，显示提示信息
                                closeLoadingDialog();
                                // The toast text comes from msg.obj; a null or empty text shows no
                                // toast.
                                String tip = (String) msg.obj;
                                if (!TextUtil.isEmpty(tip)) {
                                        ToastFactory.getToast(AttentionUI2.this, tip).show();
                                }
                                break;

                        // Generic data toast, posted after the specific network toast of a failed
                        // request.
                        case SHOW_REFRESH_VIEW: // 其他错误,
                                closeLoadingDialog();
                                ToastFactory.getToast(AttentionUI2.this, getString(R.string.data_null)).show();
                                break;
                        default:
                                break;
                        }
                }
        }

        private MyHandler mHandler = new MyHandler();

        public class Page {
                public HangYeBean hangye;

                public ArrayList<AttentionCompanyBean> companies;

                public Page(HangYeBean item) {
                        this.hangye = item;
                }
        }

        /**
         * 收到关注状态变化广播后处理
         */
        private BroadcastReceiver mAttentionChangedReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                        // Matches the single action added in registerReceiver; the bean read from
                        // the extra must carry corp_id and isFollowed for the two refresh calls.
                        if (null != intent && intent.getAction().equals("guanzhu")) {
                                AttentionCompanyBean companyInfo = (AttentionCompanyBean) intent
                                                .getSerializableExtra("company_bean");
                                refreshAttentionData(companyInfo);
                                refreshIndustryData(companyInfo);
                        }
                }
        };

        /**
         * Dynamic registration for the "guanzhu" action, paired with unregisterReceiver in
         * onDestroy.
         */
        private void registerReceiver() {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("guanzhu");
                registerReceiver(mAttentionChangedReceiver, intentFilter);
        }
}
