package com.cytavo.official.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.RecordAdapter;
import com.cytavo.official.bean.RecordListBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewResponseListBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.ApplyBackDetailActivity;
import com.cytavo.official.util.TimeTools;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Paged list of job applications. Pages of 30 are requested and appended, pull-down reloads from
 * page 1, and the footer button or pull-up loads the next page.
 */
public class AppliesNormalFragment extends NewBaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshListView mReplaybackPullListView;

    private ListView mReplyBackLV;

    private RecordAdapter mReplaybackAdapter;

    private View mReplySearchMoreBtn;

    private View mReplyFooterView;

    private ArrayList<RecordListBean> replyBackList = new ArrayList<RecordListBean>();

    /**
     * Next page to request. It starts at 1 and advances only when a response for this list
     * arrives.
     */
    private int replayPage = 1;

    private View mApplyBackNullLayout;

    private TextView error_tip_apply_tv;

    private View mSearchProgress;

    private TextView mSearchMoreText;

    private Preferences mPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_applyback_list);
        // Registered before the first request is sent, so its response event can be received.
        EventBus.getDefault().register(this);
        mPrefs = Preferences.getInstance(mContext);
        initViews();
        addListener();
        // Broadcasts from the detail screen update the row at the index they carry in
        // "clickIndex".
        registerReceiver();
        requestReplyBackData(replayPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initViews() {
        mReplaybackPullListView = (PullToRefreshListView) findViewById(R.id.replayback_listview);
        mReplyBackLV = mReplaybackPullListView.getRefreshableView();
        mReplyBackLV.setOnItemClickListener(this);
        mReplaybackPullListView.setOnRefreshListener(new ReplaybackOnRefreshListener());

        View applyConvertView = (LayoutInflater.from(mContext).inflate(R.layout.search_empty, null));
        mApplyBackNullLayout = applyConvertView.findViewById(R.id.no_data_layout);
        error_tip_apply_tv = (TextView)applyConvertView.findViewById(R.id.error_tip_tv);
        mReplyBackLV.setEmptyView(applyConvertView);

        mReplaybackAdapter = new RecordAdapter(mContext, replyBackList);

        initFooterViews();
        // The footer is attached before setAdapter, which older ListView versions require.
        setReplyFooterViewVisible(true);

        mReplyBackLV.setAdapter(mReplaybackAdapter);
    }

    private void addListener() {
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_apply_back_list_accept");
        intentFilter.addAction("update_apply_back_list_refuse");
        mContext.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initFooterViews() {

        mReplyFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer,
                null);
        mReplySearchMoreBtn = mReplyFooterView.findViewById(R.id.footer);
        mSearchProgress = mReplyFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mReplyFooterView.findViewById(R.id.search_more);
        mReplySearchMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchMoreText.setVisibility(View.GONE);
                mSearchProgress.setVisibility(View.VISIBLE);
                requestReplyBackData(replayPage);
            }
        });
    }

    private void requestReplyBackData(int page) {
        showLoadingDialog();
        RequestData bean = new RequestData();
        bean.page = page;
        // Must match the 30 in the full-page check in the response handler, otherwise the footer
        // is shown or hidden wrongly.
        bean.pageSize = 30;

        ConfigOption configOption = new ConfigOption();
        Type listType = new TypeToken<ArrayList<RecordListBean>>() {
        }.getType();
        configOption.type = listType;

        mHttpExecutor.executePostRequest(APIProtocol.JOB_APPLY_SERVICE
                + APIProtocol.CMD_GET_APPLIES, bean, RecordListBean.class, this, configOption);
        return;
    }

    /* 求职申请记录跟回复记录列表处理 */
    public void onEventMainThread(NewResponseListBean responseBean) {

        // EventBus delivers every list response to every subscriber, so only responses posted by
        // this class for the applies URL are handled here.
        if (getClass() == responseBean.requestParams.posterClass
                && responseBean.requestParams.url.equals(APIProtocol.JOB_APPLY_SERVICE
                        + APIProtocol.CMD_GET_APPLIES)) {// 申请记录列表

            closeLoadingDialog();

            ArrayList<RecordListBean> responseList = responseBean.responseList;
            // Page 1 means a first load or a pull-down refresh, so old rows are dropped before the
            // new ones are appended.
            if (replayPage == 1) {
                replyBackList.clear();
            }
            // After the first page arrives replayPage is 2, so both the footer and pull-up then
            // fetch page 2.
            replayPage++;

            // a full page means more data may follow
            setReplyFooterViewVisible(responseList.size() >= 30);

            mSearchProgress.setVisibility(View.GONE);
            mSearchMoreText.setVisibility(View.VISIBLE);
            replyBackList.addAll(responseList);

            // The empty-state layout shows only when no rows remain after appending.
            mApplyBackNullLayout.setVisibility(View.GONE);
            if (replyBackList.size() == 0) {
                mApplyBackNullLayout.setVisibility(View.VISIBLE);
                error_tip_apply_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
            }
            
            mReplaybackAdapter.notifyDataSetChanged();
            mReplyBackLV.setVisibility(View.VISIBLE);
            mReplaybackPullListView.setVisibility(View.VISIBLE);
            updateApplyMsgCount();
        }
    }

    @Override
    public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
        // Success and error finish the pull-to-refresh animation as success or failure; other
        // statuses are ignored.
        switch (requestStatusEvent.requestStatus) {
            case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS: {
                if (mReplaybackPullListView != null) {
                    mReplaybackPullListView.onRefreshComplete(true,
                            LoadingLayout.RefreshState.SUCCESS);
                }
                break;
            }
            case RequestStatusEvent.STATUS_REQUEST_END_ERROR: {
                if (mReplaybackPullListView != null) {
                    mReplaybackPullListView.onRefreshComplete(true,
                            LoadingLayout.RefreshState.FAIL);
                }
                closeLoadingDialog();
                // When the applies request fails, the list stays visible so its empty view can
                // show the network error text.
                if (requestStatusEvent.requestParams.url.equals(APIProtocol.JOB_APPLY_SERVICE + APIProtocol.CMD_GET_APPLIES)) {
                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);
                    mReplaybackPullListView.setVisibility(View.VISIBLE);
                    error_tip_apply_tv.setText(mContext.getResources().getString(R.string.network_error2));
                    break;
                }
            }
        }
    }

    public void onEventMainThread(NoNetworkEvent event) {

        // Handled only for requests posted by this class.
        if (event.requestParams.posterClass == getClass()) {
            if (mReplaybackPullListView != null) {
                mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
            }
            closeLoadingDialog();
            mSearchProgress.setVisibility(View.GONE);
            mSearchMoreText.setVisibility(View.VISIBLE);
            mReplaybackPullListView.setVisibility(View.VISIBLE);
            error_tip_apply_tv.setText("       糟糕，网络罢工了"+"\n\n"
        		    + "请检查网络设置或稍后重试");
        }
    }

    /**
     * Showing always removes the footer before adding it, so it is never attached twice. A failed
     * remove is logged to a crash file and the add still proceeds. Hiding only removes it.
     */
    private void setReplyFooterViewVisible(boolean isVisible) {

        if (isVisible) {
            try {
                if (mReplyBackLV.getFooterViewsCount() > 0) {
                    mReplyBackLV.removeFooterView(mReplyFooterView);
                }
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
            }
            mReplyBackLV.addFooterView(mReplyFooterView);
        } else {
            mReplyBackLV.removeFooterView(mReplyFooterView);
        }
    }

    class ReplaybackOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Resetting to page 1 makes the response clear the existing rows.
            replayPage = 1;
            requestReplyBackData(replayPage);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up reuses the page counter that the last response already advanced.
            requestReplyBackData(replayPage);
        }

    }

    class RequestData extends NewBaseRequestBean {
        int page;

        int pageSize;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            int clickIndex = position - mReplyBackLV.getHeaderViewsCount();
            if (replyBackList != null && !replyBackList.isEmpty()) {
                if (replyBackList.get(clickIndex) != null) {
                    int sendType = replyBackList.get(clickIndex).getApplyStatus();

                    String applyId = replyBackList.get(clickIndex).getId();
                    Intent intent = new Intent(mContext, ApplyBackDetailActivity.class);

                    if (replyBackList.get(clickIndex).getJobBase() != null) {
                        int infoType = replyBackList.get(clickIndex).getJobBase().getInfoType();
                        String internId = replyBackList.get(clickIndex).getJobBase().getInternId();

                        intent.putExtra("infoType", infoType);
                        intent.putExtra("internId", internId);
                    }

                    intent.putExtra("sendNoticeStatus",
                            replyBackList.get(clickIndex).sendNoticeStatus);
                    intent.putExtra("clickIndex", clickIndex);

                    intent.putExtra("applyId", applyId);
                    intent.putExtra("time",
                            TimeTools.getDateYearString(replyBackList.get(clickIndex)
                                    .getUpdateDate()));
                    intent.putExtra("sendType", sendType);
                    if (replyBackList.get(clickIndex).getJobBase() != null) {
                        intent.putExtra("company", replyBackList.get(clickIndex).getJobBase()
                                .getCompanyName());
                        intent.putExtra("positionId", replyBackList.get(clickIndex).getJobBase()
                                .getJobId());
                    }

                    if (replyBackList.get(clickIndex).getJobBase() != null)
                    {
                        String logoUrl = replyBackList.get(clickIndex).getJobBase().getLogoUrl();
                        intent.putExtra("logoUrl", logoUrl);
                    }

                    // The row is marked read locally right after launch, so this extra is sent
                    // only on the first open of an unread row.
                    if (replyBackList.get(clickIndex).getIsRead() != 1
                            && replyBackList.get(clickIndex).getApplyStatus() != 9) {
                        intent.putExtra("regetSlideCount", true);
                    }
                    startActivity(intent);
                    replyBackList.get(clickIndex).setIsRead(1);

                    mReplaybackAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    /**
     * Counts rows whose read flag in Preferences, not the row's own isRead, is not 1, then
     * broadcasts that total. Nothing is sent when the list is empty.
     */
    private void updateApplyMsgCount() {
        if (replyBackList.size() > 0) {
            int unReadCount = 0;
            for (int i = 0; i < replyBackList.size(); i++) {
                if (mPrefs.getApplyIsRead(replyBackList.get(i).getId()) == 1) {}
                else {
                    unReadCount++;
                }
            }
            Intent mIntent = new Intent("com.cytavo.official.notification.update");
            mIntent.putExtra("applyBackNum", unReadCount);
            mContext.sendBroadcast(mIntent);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            int clickIndex = intent.getIntExtra("clickIndex", -1);
            long updateDate = intent.getLongExtra("updateDate", -1);

            // Missing extras default to -1 and are ignored. The bounds check skips indices that no
            // longer exist after a refresh shrank the list.
            if (clickIndex >= 0 && clickIndex < replyBackList.size() && updateDate != -1) {
                if (action.equals("update_apply_back_list_accept")) {
                    replyBackList.get(clickIndex).setApplyStatus(12);
                    replyBackList.get(clickIndex).setUpdateDate(updateDate);
                    mReplaybackAdapter.notifyDataSetChanged();
                }
                else if (action.equals("update_apply_back_list_refuse")) {
                    replyBackList.get(clickIndex).setApplyStatus(13);
                    replyBackList.get(clickIndex).setUpdateDate(updateDate);
                    mReplaybackAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}
