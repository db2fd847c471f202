/*
 * Shows a paged list of application feedback records, fetched 30 at a time from the applies
 * endpoint, and opens a detail screen for a tapped row. onCreate registers with EventBus and a
 * broadcast receiver, then asks for page 1. Replies arrive as NewResponseListBean on the main
 * thread, where rows are appended (or replace the list when the page was 1) and replayPage moves
 * on. Pull-down resets replayPage to 1, while pull-up and the footer button request whatever page
 * replayPage holds. Status and no-network events end the refresh animation and set the error text,
 * broadcasts patch one row's status and time in place, and onDestroy undoes both registrations.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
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
import com.cytavo.official.util.TimeTools;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class ApplyBackListActivity extends BaseNotificationActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView mReplaybackPullListView;

    private ListView mReplyBackLV;

    /**
     * Backing list shared with mReplaybackAdapter, so every change here must be followed by
     * notifyDataSetChanged on the main thread.
     */
    private ArrayList<RecordListBean> replyBackList = new ArrayList<RecordListBean>();

    private RecordAdapter mReplaybackAdapter;

    /**
     * Next page to request, counting from 1; raised after each matching reply and reset to 1 by
     * pull-down. After a first reply it is 2, so the footer button asks for page 2.
     */
    private int replayPage = 1;

    private View mReplySearchMoreBtn;

    private View mApplyBackNullLayout;

    private View mSearchProgress;

    private TextView mSearchMoreText;

    /**
     * Footer row holding the load-more button; it stays attached only while the last reply held a
     * full 30 rows.
     */
    private View mReplyFooterView;

    /**
     * Source of the per-record read flags counted in updateApplyMsgCount.
     */
    private Preferences mPrefs;

    private TextView error_tip_apply_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second register call from being made for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.layout_applyback_list, "投递反馈");
        showLoadingDialog();
        mPrefs = Preferences.getInstance(mContext);
        initViews();
        addListener();
        registerReceiver();
        // replayPage is still 1 here, so the reply handler clears the list before filling it.
        requestReplyBackData(replayPage);
    }

    private void initViews() {
        mReplaybackPullListView = (PullToRefreshListView) findViewById(R.id.replayback_listview);
        mReplyBackLV = mReplaybackPullListView.getRefreshableView();
        mReplyBackLV.setOnItemClickListener(this);
        mReplaybackPullListView
                .setOnRefreshListener(new ReplaybackOnRefreshListener());
        View applyConvertView = LayoutInflater.from(mContext).inflate(
                R.layout.search_empty, null);
        mApplyBackNullLayout = applyConvertView
                .findViewById(R.id.no_data_layout);
        error_tip_apply_tv = (TextView) applyConvertView
                .findViewById(R.id.error_tip_tv);
        // mApplyBackNullLayout and error_tip_apply_tv live inside this empty view and are changed
        // by the event handlers below.
        mReplyBackLV.setEmptyView(applyConvertView);
        mReplaybackAdapter = new RecordAdapter(mContext, replyBackList);
        initFooterViews();
        // The footer is attached before setAdapter, which older Android versions require for
        // ListView footer views.
        setReplyFooterViewVisible(true);
        mReplyBackLV.setAdapter(mReplaybackAdapter);
    }

    private void addListener() {
    }

    private void initFooterViews() {
        mReplyFooterView = ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.item_footer, null);
        mReplySearchMoreBtn = mReplyFooterView.findViewById(R.id.footer);
        mSearchProgress = mReplyFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mReplyFooterView
                .findViewById(R.id.search_more);
        // A tap swaps the label for the progress bar; a reply, failure or no-network event swaps
        // them back.
        mReplySearchMoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSearchMoreText.setVisibility(View.GONE);
                mSearchProgress.setVisibility(View.VISIBLE);
                requestReplyBackData(replayPage);
            }
        });

    }

    private void requestReplyBackData(int page){
        showLoadingDialog();
        RequestData bean = new RequestData();
        bean.page = page;
        // Must match the 30 used in the reply handler to decide whether more pages exist.
        bean.pageSize = 30;
        ConfigOption configOption = new ConfigOption();
        // The TypeToken carries the generic list type so the executor can parse the reply as an
        // ArrayList of RecordListBean; the result comes back later through the EventBus handlers
        // below.
        Type listType = new TypeToken<ArrayList<RecordListBean>>() {}.getType();
        configOption.type = listType;
        CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.JOB_APPLY_SERVICE + APIProtocol.CMD_GET_APPLIES, bean, RecordListBean.class, this, configOption);
    }
    
    public void onEventMainThread(NewResponseListBean responseBean) {
        // EventBus hands every posted event to every subscriber, so replies for other screens or
        // other urls are dropped here.
        if (responseBean != null && responseBean.requestParams != null && getClass() == responseBean.requestParams.posterClass) {
            if ((APIProtocol.JOB_APPLY_SERVICE + APIProtocol.CMD_GET_APPLIES).equals(responseBean.requestParams.url)) {
                closeLoadingDialog();
                ArrayList<RecordListBean> responseList = (ArrayList<RecordListBean>) responseBean.responseList;
                // Page 1 means a first load or a pull-down, so old rows are dropped before the new
                // ones are added.
                if (replayPage == 1) {
                    replyBackList.clear();
                }
                replayPage++;
                // A short page means nothing follows: 12 rows removes the footer, while 30 rows
                // keeps it for the next page.
                setReplyFooterViewVisible(responseList.size() < 30 ? false : true);
                mSearchProgress.setVisibility(View.GONE);
                mSearchMoreText.setVisibility(View.VISIBLE);
                replyBackList.addAll(responseList);
                
                // Hidden first, then shown again only when the whole list is still empty after
                // this reply.
                mApplyBackNullLayout.setVisibility(View.GONE);
                if (replyBackList.size() == 0) {
                    mApplyBackNullLayout.setVisibility(View.VISIBLE);
                    error_tip_apply_tv.setText(mContext.getResources().getString(
                            R.string.company_discussion_hint));
                }
    
                mReplaybackAdapter.notifyDataSetChanged();
                mReplyBackLV.setVisibility(View.VISIBLE);
                mReplaybackPullListView.setVisibility(View.VISIBLE);
                // Recounts unread records after each load.
                updateApplyMsgCount();
            }
        }
    }
    
    /**
     * Handles request status for any request; the success branch checks neither url nor poster.
     */
    public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
        switch (requestStatusEvent.requestStatus) {
            case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
                // 刷新完毕
                if (mReplaybackPullListView != null) {
                    mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
                }
                break;
            case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
                // 刷新失败
                if (mReplaybackPullListView != null) {
                    mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
                }
                closeLoadingDialog();
                // Only a failed applies-list request restores the footer label and sets the
                // network error text.
                if (requestStatusEvent.requestParams.url
                        .equals(APIProtocol.JOB_APPLY_SERVICE
                                + APIProtocol.CMD_GET_APPLIES)) {
                    mReplaybackPullListView.setVisibility(View.VISIBLE);
                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);
                    error_tip_apply_tv.setText(mContext.getResources().getString(
                            R.string.network_error2));
                }
                break;
        }
    }
    
    /**
     * Only events posted for this activity class are handled; they show a fixed offline message.
     */
    public void onEventMainThread(NoNetworkEvent event) {
        if (event.requestParams.posterClass == getClass()) {
            if (mReplaybackPullListView != null) {
                mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
            }
            closeLoadingDialog();
            mReplaybackPullListView.setVisibility(View.VISIBLE);
            mSearchProgress.setVisibility(View.GONE);
            mSearchMoreText.setVisibility(View.VISIBLE);
            error_tip_apply_tv.setText("       糟糕，网络罢工了\n\n请检查网络设置或稍后重试");
        }
    }

    private void setReplyFooterViewVisible(boolean isVisible) {
        if (isVisible) {
            // Removing first keeps repeated calls with true from stacking duplicate footers; an
            // exception here is logged and the add still runs.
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

    /**
     * Pull-down restarts from page 1; pull-up fetches replayPage, which already points past the
     * last page loaded.
     */
    class ReplaybackOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase refreshView) {
            replayPage = 1;
            requestReplyBackData(replayPage);
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase refreshView) {
            requestReplyBackData(replayPage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            // The list's loading row comes first. An index out of range throws, and the catch below
            // logs it.
            int clickIndex = position - mReplyBackLV.getHeaderViewsCount();
            // The record's index goes to the detail screen as clickIndex, and the detail screen's
            // broadcast later names the row to patch with it.
            if (null != replyBackList && !replyBackList.isEmpty() && replyBackList.get(clickIndex) != null) {

                // 该条应聘状态
                int sendType = replyBackList.get(clickIndex).getApplyStatus();
                // 该条应聘ID
                String applyId = replyBackList.get(clickIndex).getId();
                // 点击后进入详情
                Intent intent = new Intent(mContext, ApplyBackDetailActivity.class);
                // 接下来判断跳转类型
                if (replyBackList.get(clickIndex).getJobBase() != null) {
                    // infoType and internId are sent only when the record has job data; otherwise
                    // the extras are absent.
                    int infoType = replyBackList.get(clickIndex).getJobBase().getInfoType();
                    String internId = replyBackList.get(clickIndex).getJobBase().getInternId();
                    intent.putExtra("infoType", infoType);
                    intent.putExtra("internId", internId);
                }
                intent.putExtra("sendNoticeStatus", replyBackList.get(clickIndex).sendNoticeStatus);
                intent.putExtra("clickIndex", clickIndex);
                intent.putExtra("applyId", applyId);
                intent.putExtra("time",
                        TimeTools.getDateYearString(replyBackList.get(clickIndex).getUpdateDate()));
                intent.putExtra("sendType", sendType);
                if (replyBackList.get(clickIndex).getJobBase() != null) {
                    intent.putExtra("company",
                            replyBackList.get(clickIndex).getJobBase().getCompanyName());
                    intent.putExtra("positionId",
                            replyBackList.get(clickIndex).getJobBase().getJobId());
                    String logoUrl = replyBackList.get(clickIndex).getJobBase().getLogoUrl();
                    intent.putExtra("logoUrl", logoUrl);
                }
                // regetSlideCount is set only for records not yet read whose status is not 9.
                if (replyBackList.get(clickIndex).getIsRead() != 1
                        && replyBackList.get(clickIndex).getApplyStatus() != 9) {
                    intent.putExtra("regetSlideCount", true);
                }
                // 查看了申请反馈要消除小红点
                startActivity(intent);
                // This sets only the row's own flag for the adapter; updateApplyMsgCount counts
                // from Preferences, so it does not change the broadcast count.
                replyBackList.get(clickIndex).setIsRead(1);
                mReplaybackAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            CrashUtil.saveCrashInfoToFile(e);
        }
    }
    
    /**
     * Counts records whose read flag stored in Preferences under their id is not 1; with five rows
     * and two marked read it sends 3. An empty list sends nothing, while a full list of read rows
     * sends 0.
     */
    private void updateApplyMsgCount(){
        if (replyBackList.size() > 0) {
            int unReadCount = 0;
            for (int i = 0; i < replyBackList.size(); i++) {
                if (mPrefs.getApplyIsRead(replyBackList.get(i).getId()) != 1) {
                    unReadCount++;
                }
            }
            // 发送消息变更广播
            Intent mIntent = new Intent("com.cytavo.official.notification.update");
            mIntent.putExtra("applyBackNum", unReadCount);
            mContext.sendBroadcast(mIntent);
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_apply_back_list_accept");
        intentFilter.addAction("update_apply_back_list_refuse");
        mContext.registerReceiver(receiver, intentFilter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both extras default to -1, so a broadcast missing either one fails the check below
            // and is ignored.
            int clickIndex = intent.getIntExtra("clickIndex", -1);
            // 新更新时间
            long updateDate = intent.getLongExtra("updateDate", -1);
            if (clickIndex >= 0 && clickIndex < replyBackList.size() && updateDate != -1) {
                // Accept sets status 12 and refuse sets 13; either way the row also takes the new
                // time and the adapter redraws.
                if (action.equals("update_apply_back_list_accept")) {
                    // 改变发送类型为接受
                    replyBackList.get(clickIndex).setApplyStatus(12);
                    // 改变时间
                    replyBackList.get(clickIndex).setUpdateDate(updateDate);
                    mReplaybackAdapter.notifyDataSetChanged();
                } else if (action.equals("update_apply_back_list_refuse")) {
                    // 改变发送类型为拒绝
                    replyBackList.get(clickIndex).setApplyStatus(13);
                    // 改变时间
                    replyBackList.get(clickIndex).setUpdateDate(updateDate);
                    mReplaybackAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Undoes both registrations from onCreate so no events or broadcasts reach a destroyed
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    
    /**
     * Request body for the applies call: the page number, counting from 1, and the page size.
     */
    class RequestData extends NewBaseRequestBean{
        int page;
        int pageSize;
    }

}
