/*
 * Shows the current user's visitor list with pull-to-refresh and opens a visitor's profile on tap.
 * onCreate builds the views, binds the adapter and fires the first request; getVisitors posts to
 * GET_VISITORS, and the results come back through EventBus handlers. These handlers share mData
 * with the adapter and toggle the empty view between the empty-list text and a network error. The
 * activity must stay registered on the bus from creation until onDestroy for these results to
 * arrive.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.MyVisitorAdapter;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewResponseListBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 我的访客
 */
public class MyVisitorActivity extends BaseNotificationActivity {

    /**
     * Backing list handed to the adapter and read by the click listener, so it is changed in place
     * and never replaced.
     */
    private ArrayList<Friend> mData = new ArrayList<Friend>();
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private TextView emptyTextView;
    private MyVisitorAdapter mAdapter;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering the same activity twice with the bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.mycontacts_new_layout, getString(R.string.my_visitor));
        // Views must be found before initAdapter, which sets the adapter on listView.
        initViews();
        initAdapter();
        addListener();
        // The dialog is closed by the success status or no-network handler once the request ends.
        showLoadingDialog();
        getVisitors();
    }

    private void initViews() {
        listView = (PullableListView) findViewById(R.id.list_view);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mEmptyView = findViewById(R.id.empty_view);
        emptyTextView = (TextView) findViewById(R.id.text);
        emptyTextView.setText(R.string.my_visitor_empty_warn);
    }

    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new MyVisitorAdapter(this, mData);
            listView.setAdapter(mAdapter);
        }
    }

    private void addListener() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getVisitors();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mData directly, so it relies on the adapter showing mData
                // in the same order.
                Friend friend = mData.get(position);
                if (friend != null) {
                    Intent intent = new Intent(mContext, OtherPeopleActivity.class);
                    intent.putExtra("other_user_id", String.valueOf(friend.uid));
                    startActivity(intent);
                }
            }
        });
    }

    private void getVisitors() {
        ConfigOption option = new ConfigOption();
        // The type token makes the response parse as a list of Friend, which arrives as a
        // NewResponseListBean.
        option.type = new TypeToken<ArrayList<Friend>>(){}.getType();
        CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.GET_VISITORS, new NewBaseRequestBean(), Friend.class, this, option);
    }

    public void onEventMainThread(NewResponseListBean<Friend> responseList) {
        // Ignores list results unless they came from a request posted by this activity class to
        // the visitors URL.
        if (responseList == null || responseList.requestParams.posterClass != this.getClass()
                || !APIProtocol.GET_VISITORS.equals(responseList.requestParams.url)) {
            return;
        }

        switch (responseList.code) {
        case 0:
            // A successful result replaces the whole list rather than appending, so repeated
            // pull-to-refresh does not duplicate visitors; a null list counts as empty.
            mData.clear();
            if (responseList.responseList != null) {
                mData.addAll(responseList.responseList);
            }
            mAdapter.notifyDataSetChanged();
            // Hidden first, then shown again only when the result has no visitors.
            mEmptyView.setVisibility(View.GONE);
            if (mData.isEmpty()) {
                emptyTextView.setText(R.string.my_visitor_empty_warn);
                mEmptyView.setVisibility(View.VISIBLE);
            }
            listView.setVisibility(View.VISIBLE);
            break;
        // Non-zero codes leave the current list and views untouched.
        default:
            break;
        }
    }

    /**
     * Request status events end the refresh animation for this activity's requests; only the
     * success case closes the loading dialog.
     */
    public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
        if (requestStatusEvent.requestParams.posterClass == this.getClass()) {
            switch (requestStatusEvent.requestStatus) {
            case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
                closeLoadingDialog();
                if (null != listView) {
                    refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                mEmptyView.setVisibility(View.GONE);
                break;
            case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
                if (null != listView) {
                    refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                emptyTextView.setText(R.string.network_error);
                mEmptyView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
        }
    }

    /**
     * This handler does not check the poster class, so any NoNetworkEvent posted while the
     * activity is registered ends the refresh and shows the network error.
     */
    public void onEventMainThread(NoNetworkEvent noNetworkEvent) {
        if (null != listView) {
            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
        emptyTextView.setText(R.string.network_error);
        mEmptyView.setVisibility(View.VISIBLE);
        closeLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops later events from reaching handlers that read mData before it
        // is passed to Recycler.
        EventBus.getDefault().unregister(this);
        Recycler.recycleList(mData);
        super.onDestroy();
    }
}
