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
import com.cytavo.official.adapters.InviteProjectAdapter;
import com.cytavo.official.bean.InviteListResponseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.AcceptInviteEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewResponseListBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.InviteActivity;
import com.cytavo.official.ui.ShoolProDetailUI;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 项目邀请
 */

public class InviteProjectFragment extends InviteBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 加载更多view
     */
    private View mSearchMoreBtn, mSearchProgress;
    private TextView mSearchMoreText;
    private View mFooterView;
    private ListView mProjectLV;
    private InviteProjectAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Page number for the next request, starting at 1. It is reset to 1 on pull-down and on unread
     * broadcasts, and advanced by the footer.
     */
    private int positionPage = 1;
    private LinearLayout no_data_layout;
    private TextView error_tip_tv;
    /**
     * True after a pull-down or an unread reload. The next response then replaces the list instead
     * of appending, and network errors keep the current rows instead of showing the error header.
     */
    private boolean isRefresh;
    private Preferences preference;

    /**
     * The same list object is handed to the adapter, so handlers change it in place and then call
     * notifyDataSetChanged.
     */
    private ArrayList<InviteListResponseBean> inviteList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addFragment(this);
        setContentView(R.layout.fragment_invite_project);

        // Registered before the first request so that its response, posted through EventBus, is
        // not missed.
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
        intentFilter.addAction(InviteActivity.INVITE_READ_PROJECT_COUNT);
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initView() {
        // The empty and error message lives in a list header, so every list position is one higher
        // than its index in inviteList.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.search_empty, null);
        no_data_layout = (LinearLayout) convertView.findViewById(R.id.no_data_layout);
        error_tip_tv = (TextView) convertView.findViewById(R.id.error_tip_tv);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.invite_invite_listview);
        mProjectLV = mPullToRefreshListView.getRefreshableView();
        mProjectLV.setOnItemClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
        mAdapter = new InviteProjectAdapter(mContext, inviteList);
        // The header is added before setAdapter, because older Android versions reject headers
        // added after an adapter is set.
        mProjectLV.addHeaderView(convertView);
        initFooterView();
        mProjectLV.setAdapter(mAdapter);
    }

    private void initFooterView() {
        // Requires mContext to be an Activity.
        mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
        mSearchMoreBtn.setOnClickListener(this);
    }

    private void requestNotificationData(int positionPage) {
        RequestData bean = new RequestData();
        // Type 0 asks for this tab's invitations; InviteTalkFragment sends 1 with the same
        // request.
        bean.type = 0;
        bean.page = positionPage;
        // Must match the 30 used in the response handler to detect the last page.
        bean.pageSize = 30;
        ConfigOption configOption = new ConfigOption();
        // Gson needs the full generic type to build a list of InviteListResponseBean.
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
        // Both invitation tabs receive the same event types; comparing posterClass keeps only
        // responses to this fragment's requests.
        if (responseBean != null && responseBean.requestParams.posterClass == getClass()) {
            isRequest = true;
            mSearchProgress.setVisibility(View.GONE);
            mSearchMoreText.setVisibility(View.VISIBLE);
            closeLoadingDialog();
            no_data_layout.setVisibility(View.GONE);
            // Clear only on a reload from page 1; otherwise the new page is appended.
            if (isRefresh && inviteList.size() > 0) {
                inviteList.clear();
            }
            ArrayList<InviteListResponseBean> list = responseBean.responseList;
            if (list != null) {
                inviteList.addAll(list);
            }

            if (inviteList != null && inviteList.size() > 0) {
                if (responseBean.responseList != null) {
                    // A short page means the end. 12 rows hide the footer, 30 rows keep it, and a
                    // following empty page hides it.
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
            // A successful request ends the pull animation as a success and a failed one as a failure;
            // other statuses are ignored.
            switch (requestStatusEvent.requestStatus) {
                case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
                    }
                    break;
                case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
                    // Failures of the mark-read call, and failures during a pull-down, leave the
                    // list as it is.
                    if(!requestStatusEvent.requestParams.url.equals(APIProtocol.JOB_INVITATION_SERVICE + APIProtocol.UPDATE_NOTIFICATIONS_HAS_READ) && !isRefresh){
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
            if(!isRefresh) {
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
        // Type 2 targets this tab; position must be a valid index into inviteList.
        if (event.type == 2) {
            int position = event.position;
            InviteListResponseBean bean = inviteList.get(position);
            bean.setIsAccept(event.invitation_status);
            inviteList.set(position, bean);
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
            // Paging goes through the footer, so pull-up only closes the indicator.
            mPullToRefreshListView.onRefreshComplete();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's loading row and the header come first. Tapping the first invitation gives
        // position 2 and index 0.
        int clickIndex = position - mProjectLV.getHeaderViewsCount();
        if (clickIndex >= 0) {
            Intent intent = new Intent(mContext, ShoolProDetailUI.class);
            InviteListResponseBean bean = inviteList.get(clickIndex);
            if (bean != null) {
                intent.putExtra("school_id", bean.getProjectId());
                intent.putExtra("fromInvite", true);
                intent.putExtra("invitationId", bean.getInvitationId());
                intent.putExtra("invitation_status", bean.getIsAccept());
                intent.putExtra("invitation_expired", bean.isExpired());
                // Sent back in INVITE_READ_PROJECT_COUNT so that the same row can be marked
                // handled.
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
                // A visible spinner means a page load is running, so repeated taps are ignored
                // until the response hides it.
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
            // Removing first keeps the footer from being added twice when consecutive pages are
            // full; a failure is logged and the add still runs.
            try {
                mProjectLV.removeFooterView(mFooterView);
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
            }
            mProjectLV.addFooterView(mFooterView);
        }

        if (!isShow) {
            mProjectLV.removeFooterView(mFooterView);
        }

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads from page 1 only when the unread count rose above the stored one; the new
            // count is always stored. With 2 stored, receiving 3 reloads and saves 3, while
            // receiving 1 just saves 1.
            if (action.equals("updata_invite_unread_count")) {
                int projectNum = intent.getIntExtra("projectNum", 0);
                int projectNumSaved = preference.getProjectUnRead();
                if (projectNum > projectNumSaved) {
                    isRefresh = true;
                    positionPage = 1;
                    requestNotificationData(1);
                }
                preference.saveProjectUnRead(projectNum);
            } else if (action.equals(InviteActivity.INVITE_READ_PROJECT_COUNT)) {
                // Defaults to 0 when the extra is absent; it must be an index into inviteList.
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
        // Undoes both registrations from onCreate; the fragment must still be attached for
        // getActivity.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
