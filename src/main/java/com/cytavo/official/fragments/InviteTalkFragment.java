package com.cytavo.official.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.adapters.InviteTalkAdapter;
import com.cytavo.official.bean.InviteListResponseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.AcceptInviteEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewResponseListBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.CampusDetailUI;
import com.cytavo.official.ui.InviteActivity;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 宣讲会邀请
 */

public class InviteTalkFragment extends InviteBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * True after a pull-down or an unread reload. The next response then replaces the rows, and
     * network errors leave the shown rows instead of the error header.
     */
    private boolean isRefresh;
    private Preferences preference;
    /**
     * 加载更多view
     */
    private View mSearchMoreBtn, mSearchProgress;
    private TextView mSearchMoreText;
    private View mFooterView;
    private ListView mTalkLV;
    private InviteTalkAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Next page to request, 1-based. It is reset on pull-down and unread broadcasts, and
     * incremented by the footer.
     */
    private int positionPage = 1;
    private LinearLayout no_data_layout;
    private TextView error_tip_tv;

    /**
     * Passed to the adapter at construction; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<InviteListResponseBean> inviteList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addFragment(this);
        setContentView(R.layout.fragment_invite_talk);

        // Must be registered before the first request, whose result arrives as an EventBus event.
        EventBus.getDefault().register(this);
        preference = Preferences.getInstance(mContext);
        initView();
        showLoadingDialog();
        isRefresh = false;
        requestNotificationData(1);
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updata_invite_unread_count");
        intentFilter.addAction(InviteActivity.INVITE_READ_CAMPUSTALK_COUNT);
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initView() {
        // Empty and error text sit in a list header, which shifts list positions by one relative
        // to inviteList.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.search_empty, null);
        no_data_layout = (LinearLayout) convertView.findViewById(R.id.no_data_layout);
        error_tip_tv = (TextView) convertView.findViewById(R.id.error_tip_tv);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.invite_talk_listview);
        mTalkLV = mPullToRefreshListView.getRefreshableView();
        mTalkLV.setOnItemClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
        mAdapter = new InviteTalkAdapter(mContext, inviteList);
        // Added before setAdapter, since older Android versions reject a header added afterwards.
        mTalkLV.addHeaderView(convertView);
        initFooterView();
        mTalkLV.setAdapter(mAdapter);
    }

    private void initFooterView() {
        mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
        mSearchMoreBtn.setOnClickListener(this);
    }

    private void requestNotificationData(int positionPage) {
        RequestData bean = new RequestData();
        // Type 1 selects this tab's invitations; InviteProjectFragment sends 0.
        bean.type = 1;
        bean.page = positionPage;
        // Kept equal to the 30 checked in the response handler.
        bean.pageSize = 30;
        ConfigOption configOption = new ConfigOption();
        Type listType = new TypeToken<ArrayList<InviteListResponseBean>>() {
        }.getType();
        configOption.type = listType;
        configOption.showErrorTip = false;
        mHttpExecutor.executePostRequest(
                APIProtocol.JOB_INVITATION_SERVICE + APIProtocol.LISTNOTIFICATIONWITHPAGE, bean,
                InviteListResponseBean.class, this, configOption);
    }

    class RequestData extends NewBaseRequestBean {
        int type;
        int page;
        int pageSize;
    }

    public void onEventMainThread(NewResponseListBean responseBean) {
        // Ignores responses posted for the other invitation tab.
        if (responseBean != null && responseBean.requestParams.posterClass == getClass()) {
            isRequest = true;
            mSearchProgress.setVisibility(View.GONE);
            mSearchMoreText.setVisibility(View.VISIBLE);
            closeLoadingDialog();
            no_data_layout.setVisibility(View.GONE);
            // Only a reload from page 1 replaces the rows; other loads append.
            if (isRefresh && inviteList.size() > 0) {
                inviteList.clear();
            }
            ArrayList<InviteListResponseBean> list = responseBean.responseList;
            if (list != null) {
                inviteList.addAll(list);
            }

            if (inviteList != null && inviteList.size() > 0) {
                if (responseBean.responseList != null) {
                    // Fewer than 30 rows marks the last page and removes the footer. A full page
                    // of 30 keeps it.
                    if (responseBean.responseList.size() < 30) {
                        refreshSchoolFooterView(false);
                    } else {
                        refreshSchoolFooterView(true);
                    }

                } else {
                    refreshSchoolFooterView(false);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                error_tip_tv.setText(mContext.getResources().getString(R.string.invite_empty));
            }
        }
    }

    @Override
    public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
        if (requestStatusEvent.requestParams.posterClass == getClass()) {
            switch (requestStatusEvent.requestStatus) {
                case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
                    }
                    break;
                case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
                    // No error header for mark-read failures or while refreshing rows already on
                    // screen.
                    if (!requestStatusEvent.requestParams.url.equals(APIProtocol.JOB_INVITATION_SERVICE + APIProtocol.UPDATE_NOTIFICATIONS_HAS_READ) && !isRefresh) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        error_tip_tv.setText("糟糕，网络罢工了\n请检查网络设置或稍后重试");
                    }
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
                    }
                    resetFooterAfterFailure();
                    closeLoadingDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 网络错误监听
     */
    public void onEventMainThread(NoNetworkEvent event) {
        if (event.requestParams.posterClass == getClass()) {
            if (mPullToRefreshListView != null) {
                mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
            }
            if (!isRefresh) {
                no_data_layout.setVisibility(View.VISIBLE);
                error_tip_tv.setText("糟糕，网络罢工了\n请检查网络设置或稍后重试");
            }
            resetFooterAfterFailure();
            closeLoadingDialog();
        }
    }

    private void resetFooterAfterFailure() {
        if (mSearchProgress.getVisibility() == View.VISIBLE) {
            mSearchProgress.setVisibility(View.GONE);
            mSearchMoreText.setVisibility(View.VISIBLE);
            positionPage--;
        }
    }

    public void onEventMainThread(AcceptInviteEvent event) {
        // Type 3 belongs to this tab; position must index an existing row.
        if (event.type == 3) {
            int position = event.position;
            InviteListResponseBean bean = inviteList.get(position);
            bean.setIsAccept(event.invitation_status);
            inviteList.set(position, bean);
            mAdapter.notifyDataSetChanged();
        }
    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isRefresh = true;
            positionPage = 1;
            requestNotificationData(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            mPullToRefreshListView.onRefreshComplete();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the loading row and the header: position 2 maps to inviteList index 0.
        int clickIndex = position - mTalkLV.getHeaderViewsCount();
        if (clickIndex >= 0) {
            Intent intent = new Intent(mContext, CampusDetailUI.class);
            InviteListResponseBean bean = inviteList.get(clickIndex);
            if (bean != null) {
                intent.putExtra("school_id", bean.getCampusTalkId());
                intent.putExtra("fromInvite", true);
                intent.putExtra("invitationId", bean.getInvitationId());
                intent.putExtra("invitation_status", bean.getIsAccept());
                intent.putExtra("invitation_expired", bean.isExpired());
                // Returned through INVITE_READ_CAMPUSTALK_COUNT to mark this row handled.
                intent.putExtra("clickIndex", clickIndex);
                intent.putExtra("isHandle", bean.isHandled());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footer:
                // A spinner already showing means a load is in flight, so the tap does nothing.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    if (isRequest) {
                        positionPage++;
                        isRefresh = false;
                        requestNotificationData(positionPage);
                    }

                }
                break;
            default:
                break;
        }
    }

    boolean isRequest = true;

    /**
     * 更新listfooter，isShow为true时显示加载更多
     */
    private void refreshSchoolFooterView(boolean isShow) {
        if (isShow) {
            // Removing before adding prevents a duplicate footer after consecutive full pages; an
            // exception is only logged.
            try {
                mTalkLV.removeFooterView(mFooterView);
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
            }
            mTalkLV.addFooterView(mFooterView);
        }

        if (!isShow) {
            mTalkLV.removeFooterView(mFooterView);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reload page 1 only if the count grew past the stored value. With 4 stored, receiving
            // 5 reloads; either way the received count is saved.
            if (action.equals("updata_invite_unread_count")) {
                int campusTalkNum = intent.getIntExtra("campusTalkNum", 0);
                int campusTalkNumSaved = preference.getTalkUnRead();
                if (campusTalkNum > campusTalkNumSaved) {
                    isRefresh = true;
                    positionPage = 1;
                    requestNotificationData(1);
                }

                preference.saveTalkUnRead(campusTalkNum);
            } else if (action.equals(InviteActivity.INVITE_READ_CAMPUSTALK_COUNT)) {
                // Falls back to 0 without the extra; it must be a valid index into inviteList.
                int clickIndex = intent.getIntExtra("clickIndex", 0);
                InviteListResponseBean bean = inviteList.get(clickIndex);
                bean.setHandled(true);
                inviteList.set(clickIndex, bean);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeFragment(this);
        // Pairs with the registrations in onCreate and needs the fragment still attached.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
