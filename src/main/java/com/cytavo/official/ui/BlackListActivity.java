/*
 * Shows the user's blacklist as a paged, pull-to-refresh list and lets them unblock entries. Page
 * and unblock requests go through the app's shared HTTP executor, and results come back as
 * EventBus events on the main thread, which are filtered by poster class and URL. mPage and
 * mRefreshMode are shared between the request triggers (pull down, pull up, footer tap) and the
 * list response handler, which uses them to decide whether to replace or append rows. Unblocking
 * runs from a swipe menu through a confirmation dialog to a request whose response removes the row
 * stored in mFriend.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.BlackListAdapter;
import com.cytavo.official.bean.BlackListRequestBean;
import com.cytavo.official.bean.DeleteFriendRequestBean;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.eventbus.InBlackEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NewResponseListBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableListView;
import com.cytavo.official.widget.swipemenu.SwipeMenu;
import com.cytavo.official.widget.swipemenu.SwipeMenuCreator;
import com.cytavo.official.widget.swipemenu.SwipeMenuItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class BlackListActivity extends BaseCustomTitleActivity {

    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private BlackListAdapter mAdapter;
    /**
     * Every handler edits this list in place and then calls notifyDataSetChanged on the adapter
     * built from it.
     */
    private ArrayList<Friend> mData = new ArrayList<Friend>();

    private View mEmptyView;
    private View mFooterView;

    private TextView mSearchMoreText;
    private View mSearchProgress;
    private View mSearchMoreBtn;
    /**
     * Entry whose unblock request is pending. It is set just before unShield and read by the
     * unshield response handler to know which row to remove.
     */
    private Friend mFriend;

    /**
     * Next page to request, starting at 1. It is advanced only after a successful list response
     * and reset to 1 by pull-down refresh.
     */
    private int mPage = 1;
    public static final int PULL_DOWN_TO_REFRESH = 0;
    public static final int PULL_UP_TO_REFRESH = 1;
    /**
     * Tells the list response handler whether the page replaces mData (pull down) or is appended
     * (pull up or footer tap). Each trigger sets it before sending its request.
     */
    private int mRefreshMode = PULL_DOWN_TO_REFRESH;
    /**
     * A page shorter than this is taken to be the last one, and the load-more footer is removed.
     */
    private static final int PAGE_SIZE = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice. Every onEventMainThread method depends on this
        // registration to receive results, and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.mycontacts_new_layout, getString(R.string.black_list));
        initViews();
        initAdapter();
        addListener();
        // The first load acts as a pull-down for page 1, since mRefreshMode starts at
        // PULL_DOWN_TO_REFRESH. The loading dialog is closed by the request status or no-network
        // handler.
        showLoadingDialog();
        getBlackList(mPage, PAGE_SIZE);
    }

    private void initViews() {
        listView = (PullableListView) findViewById(R.id.list_view);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mEmptyView = findViewById(R.id.empty_view);
        TextView tvEmpty = (TextView) findViewById(R.id.text);
        tvEmpty.setText(R.string.blacklist_empty_warn);
        // The footer starts hidden and is added here, before initAdapter sets the adapter.
        // Platform versions that require footers before setAdapter need this order.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_footer, null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
        mFooterView.setVisibility(View.GONE);
        listView.addFooterView(mFooterView);
    }

    private void initAdapter() {
        // The guard means only one adapter is ever created around mData.
        if (mAdapter == null) {
            mAdapter = new BlackListAdapter(this, mData);
            listView.setAdapter(mAdapter);
        }
    }

    private void addListener() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Page 1 together with pull-down mode makes the response clear mData before adding
                // the fresh rows.
                mPage = 1;
                mRefreshMode = PULL_DOWN_TO_REFRESH;
                getBlackList(mPage, PAGE_SIZE);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // mPage is kept as the last success left it, so this fetches the next unseen page.
                // For example, after pages 1 and 2 have loaded, mPage is 3.
                mRefreshMode = PULL_UP_TO_REFRESH;
                getBlackList(mPage, PAGE_SIZE);

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past mData.size() belong to the footer row, so taps on it are
                // ignored.
                if (position >= mData.size()) {
                    return;
                }
                Friend friend = mData.get(position);
                if (friend != null) {
                    Intent intent = new Intent(mContext, OtherPeopleActivity.class);
                    intent.putExtra("other_user_id", String.valueOf(friend.uid));
                    startActivity(intent);
                }
            }
        });

        mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A visible progress bar means a request from this button is already pending, so
                // repeated taps send nothing. The request status and no-network handlers hide the
                // progress again.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    // With nothing loaded yet, the footer sends no load-more request.
                    if (mData != null && mData.size() > 0) {
                        mRefreshMode = PULL_UP_TO_REFRESH;
                        getBlackList(mPage, PAGE_SIZE);
                    }
                }
            }
        });

        listView.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each row gets one delete item, so menu index 0 in the click listener below is
                // this item.
                SwipeMenuItem openItem = new SwipeMenuItem(mContext);
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                openItem.setWidth(270);
                openItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(openItem);
            }
        });

        listView.setOnMenuItemClickListener(new PullableListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                case 0:
                    // position is used directly as an index into mData.
                    Friend friend = mData.get(position);
                    if (friend != null) {
                        showAlterDialog(friend);
                    }
                    break;
                default:
                    break;
                }
                return false;
            }
        });

        listView.setOnSwipeListener(new PullableListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    /**
     * The unblock request is sent only when the single button is tapped. mFriend is set first so
     * that the unshield response knows which row to drop.
     */
    private void showAlterDialog(final Friend friend) {
        final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(mContext);
        // The localized message is a format string filled with the friend's name.
        String warn = String.format(getString(R.string.unshield_message), friend.name);
        dialog.setMessage(warn);
        dialog.setSingleButton(R.string.ok_btn, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mFriend = friend;
                unShield(friend.uid);
            }
        });
        dialog.show();

    }

    /**
     * The result is not returned here but delivered later to
     * onEventMainThread(NewResponseListBean). The TypeToken in ConfigOption carries the list type,
     * ArrayList<Friend>, used to parse the response.
     */
    private void getBlackList(int pageNum, int pageSize) {
        ConfigOption cop = new ConfigOption();
        cop.type = new TypeToken<ArrayList<Friend>>() {
        }.getType();
        BlackListRequestBean request = new BlackListRequestBean();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.GET_BLACKLIST, request, Friend.class, this, cop);
    }

    public void onEventMainThread(NewResponseListBean<Friend> event) {
        // Other screens share this bus, so only responses posted by this class for the blacklist
        // URL are handled.
        if (event == null || event.requestParams.posterClass != this.getClass()) {
            return;
        }

        if (!APIProtocol.GET_BLACKLIST.equals(event.requestParams.url)) {
            return;
        }

        // Only code 0 changes the list; other codes are ignored here.
        switch (event.code) {
        case 0:
            if (mRefreshMode == PULL_DOWN_TO_REFRESH) {
                mData.clear();
            }
            if (event.responseList != null) {
                mData.addAll(event.responseList);
            }
            mFooterView.setVisibility(View.VISIBLE);
            // With PAGE_SIZE 30, a response of 12 rows removes the footer, while exactly 30 rows
            // keeps it in case another page exists. A null list also keeps the footer.
            if (event.responseList != null && event.responseList.size() < PAGE_SIZE) {
                refreshFooterView(false);
            } else {
                refreshFooterView(true);
            }
            // This runs on every success, including pull-down, so after refreshing page 1 the next
            // load-more requests page 2.
            mPage++;
            mAdapter.notifyDataSetChanged();
            if (mData.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
    }

    /**
     * The footer is removed before being re-added so that only one stays attached when several
     * full pages arrive in a row. A failed removal is logged to the crash file, and the footer is
     * added anyway.
     */
    private void refreshFooterView(boolean hasNext) {
        if (hasNext) {
            try {
                listView.removeFooterView(mFooterView);
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
            }
            listView.addFooterView(mFooterView);
        }
        if (!hasNext) {
            listView.removeFooterView(mFooterView);
        }
    }

    /**
     * The friend's uid is sent as desUid. The outcome arrives at
     * onEventMainThread(NewBaseResponseBean) and at the request status handler.
     */
    private void unShield(int uid) {
        showLoadingDialog();
        DeleteFriendRequestBean request = new DeleteFriendRequestBean();
        request.desUid = uid;
        CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.UNSHIELD, request, NewBaseResponseBean.class, this, null);
    }

    public void onEventMainThread(NewBaseResponseBean event) {
        if (event == null || event.requestParams.posterClass != this.getClass()) {
            return;
        }

        // Only unshield responses posted by this class are handled here.
        if (!APIProtocol.UNSHIELD.equals(event.requestParams.url)) {
            return;
        }

        switch (event.code) {
        case 0:
            if (mFriend != null) {
                // ArrayList.remove(Object) drops the first element that Friend's equals matches to
                // mFriend.
                mData.remove(mFriend);
                mAdapter.notifyDataSetChanged();
                // The empty view is only ever shown here, because a removal cannot make the list
                // non-empty.
                if (mData.isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
            break;

        default:
            // Any nonzero code shows the failure toast, and the row stays in the list.
            ToastFactory.showToast(mContext, "解除屏蔽失败！");
            break;
        }
    }

    /**
     * Keeps the list in step with blacklist changes posted elsewhere. Unlike the response
     * handlers, this one has no poster or URL filter.
     */
    public void onEventMainThread(InBlackEvent event) {
        if (event != null) {
            // On unblock, the first row with a matching uid is removed and the loop stops, so any
            // later rows with the same uid stay.
            if (!event.isInBlack) {
                for (int i = 0; i < mData.size(); i++) {
                    Friend friend = mData.get(i);
                    if (friend.uid == event.friendContent.uid) {
                        mData.remove(i);
                        mAdapter.notifyDataSetChanged();
                        if (mData.isEmpty()) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }

                }
            } else {
                // A newly blocked friend is appended at the end, with no check for an existing row
                // with the same uid.
                mData.add(event.friendContent);
                mAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.GONE);
            }
        }

    }

    public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
        if (requestStatusEvent.requestParams.posterClass == this.getClass()) {
            switch (requestStatusEvent.requestStatus) {
            // Success ends the pull gesture as SUCCEED. The blacklist footer goes back to its
            // text so the button can be tapped again.
            case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
                closeLoadingDialog();
                if (listView != null) {

                    refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                // Only blacklist requests reset the footer progress; unshield requests leave it
                // unchanged.
                if (APIProtocol.GET_BLACKLIST.equals(requestStatusEvent.requestParams.url)) {
                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);
                }
                break;
            // An error ends the refresh as FAIL, and an unshield attempt shows the failure
            // toast.
            case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
                closeLoadingDialog();
                if (APIProtocol.UNSHIELD.equals(requestStatusEvent.requestParams.url)) {
                    ToastFactory.showToast(mContext, "解除屏蔽失败！");
                }
                if (APIProtocol.GET_BLACKLIST.equals(requestStatusEvent.requestParams.url)) {
                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);
                }
                if (listView != null) {
                    refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }

                break;

            default:
                break;
            }
        }
    }

    /**
     * This handler accepts any NoNetworkEvent without checking the poster. It resets every pending
     * state the screen shows: the pull gesture ends as FAIL, the dialog closes, and the footer
     * returns to its text.
     */
    public void onEventMainThread(NoNetworkEvent event) {
        if (listView != null) {
            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
        closeLoadingDialog();
        mSearchProgress.setVisibility(View.GONE);
        mSearchMoreText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops the event handlers from touching views or mData before mData
        // is passed to Recycler.recycleList.
        EventBus.getDefault().unregister(this);
        Recycler.recycleList(mData);
        super.onDestroy();
    }

}
