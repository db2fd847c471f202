/*
 * Shows a paged list of pending friend requests and lets the user accept, ignore or delete each
 * one, or open the sender's profile. Each request goes through the app's HTTP executor, and each
 * result comes back as an EventBus event handled on the main thread. The handlers filter these
 * events by poster class and URL. The page counter, the request being handled and the delete flag
 * are shared between the click handlers and those event handlers. The pending count arrives in the
 * intent, drives the title and drops by one for each successful accept or refuse. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.MyContactsNewAdapter;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.bean.GetUnhandleRequestBean;
import com.cytavo.official.bean.HandleFriendRequestBean;
import com.cytavo.official.bean.UnHandleFriend;
import com.cytavo.official.cache.im.dao.MMessageDao;
import com.cytavo.official.cache.im.util.IMConstant;
import com.cytavo.official.eventbus.NewFriendHandleEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NewResponseListBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.util.ExecutorsUtils;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableListView;
import com.cytavo.official.widget.swipemenu.SwipeMenu;
import com.cytavo.official.widget.swipemenu.SwipeMenuCreator;
import com.cytavo.official.widget.swipemenu.SwipeMenuItem;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The adapter calls back into this activity for avatar taps and for the accept and ignore buttons
 * on each row.
 */
public class MyContactsNewActivity extends BaseNotificationActivity
		implements MyContactsNewAdapter.OnHandleClickListener, MyContactsNewAdapter.OnHeaderClickListener {
	private MyContactsNewAdapter mAdapter;

	/**
	 * Backing list shared with the adapter and changed in place, so the adapter sees each change
	 * after notifyDataSetChanged; it is cleared only when a page-1 result arrives.
	 */
	private ArrayList<UnHandleFriend> mData = new ArrayList<UnHandleFriend>();

	/**
	 * Page to request next: starts at 1, goes up by one after each non-null list response and is
	 * reset to 1 by pull-to-refresh.
	 */
	private int mPageNum = 1;

	private PullToRefreshLayout refreshLayout;
	private PullableListView mListView;

	private View mFooterView;
	private View mSearchMoreBtn, mSearchProgress;
	private TextView mSearchMoreText;
	private View mEmptyView;

	/**
	 * Request whose accept or refuse call is in flight; the response handler applies its result to
	 * this object, so after two quick taps only the later row is updated.
	 */
	private UnHandleFriend mUnHandleFriend;
	/**
	 * True when a refusal comes from the swipe delete, which removes the row; false for the ignore
	 * button, which only marks it. It also picks the failure toast.
	 */
	private boolean isDelete;

	/**
	 * Pending count taken from COUNT_KEY, or 0 when absent, and shown in the title.
	 */
	private int mCount;
	public static final String COUNT_KEY = "count_key";

	/**
	 * A page shorter than this means there are no more pages, so the load-more footer is removed.
	 */
	public static final int PAGE_SIZE = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skips registration when already registered, since EventBus rejects registering the same
		// subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.mycontacts_new_layout, "");
		mCount = getIntent().getIntExtra(COUNT_KEY, 0);
		setTitleByCount(mCount);
		initViews();
		initAdapter();
		addListener();

		// The dialog is closed by the RequestStatusEvent or NoNetworkEvent that ends this request.
		showLoadingDialog();
		getUnhandleRequestList(mPageNum, PAGE_SIZE);
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		mListView = (PullableListView) findViewById(R.id.list_view);
		refreshLayout=(PullToRefreshLayout) findViewById(R.id.refresh_view);
		mEmptyView = findViewById(R.id.empty_view);
		((TextView) findViewById(R.id.text))
				.setText(R.string.new_contacts_empty_warn);

		// The footer is hidden until the first page arrives and is added here, before initAdapter
		// sets the adapter.
		mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);

		mFooterView.setVisibility(View.GONE);
		mListView.addFooterView(mFooterView);
	}

	private void initAdapter() {
		if (mAdapter == null) {
			mAdapter = new MyContactsNewAdapter(mContext, mData);
			mAdapter.setOnHandleClickListener(this);
			mAdapter.setOnHeaderClickListener(this);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * A count of 3 gives the base title followed by "(3)"; zero or a negative count shows the base
	 * title alone.
	 */
	private void setTitleByCount(int count) {
		if(count<=0){
			setTitle(getString(R.string.unhandle_request));
		}else{			
			setTitle(getString(R.string.unhandle_request) + "(" + count + ")");
		}
	}

	private void addListener() {
		
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Resetting the page makes the response handler clear mData before adding the
				// fresh first page.
				mPageNum = 1;
				getUnhandleRequestList(mPageNum, PAGE_SIZE);
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {}
		});
		
		// The menu has a single item, so index 0 in the click handler below is always delete.
		mListView.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				deleteItem.setWidth(270);
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		});

		// set MenuItemClickListener
		mListView.setOnMenuItemClickListener(new PullableListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					// The position is used directly as an index into mData.
					UnHandleFriend unHandleFriend = mData.get(position);
					if (unHandleFriend != null) {
						showAlterDialog(unHandleFriend);
					}
					break;

				default:
					break;
				}
				return false;
			}
		});

		mListView.setOnSwipeListener(new PullableListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {

			}

			@Override
			public void onSwipeEnd(int position) {

			}
		});
		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The visible progress bar serves as a busy flag, so repeated taps send no
				// duplicate request; RequestStatusEvent or NoNetworkEvent hides it again.
				if (mSearchProgress.getVisibility() != View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					// More is requested only when at least one item is already loaded; mPageNum
					// already points at the next page.
					if (mData != null && mData.size() > 0) {
						getUnhandleRequestList(mPageNum, PAGE_SIZE);
					}
				}
			}
		});

	}

	@Override
	public void onHeaderClick(UnHandleFriend unHandleFriend, View view) {
		if (unHandleFriend != null) {
			// The current user id string is compared with the uid converted to a string: your own
			// entry opens ProfilesActivity, anyone else opens OtherPeopleActivity with their id.
			if (CytavoApp.getInstance().getCurrentUserId().equals(String.valueOf(unHandleFriend.uid))) {
				Intent it = new Intent(mContext, ProfilesActivity.class);
				mContext.startActivity(it);
			} else {
				Intent intent = new Intent(mContext, OtherPeopleActivity.class);
				intent.putExtra("other_user_id",
						String.valueOf(unHandleFriend.uid));
				startActivity(intent);
			}
		}
	}

	@Override
	public void acceptClick(UnHandleFriend unHandleFriend, View view) {
		if (unHandleFriend != null) {
			mUnHandleFriend = unHandleFriend;
			acceptFriend(unHandleFriend.uid, unHandleFriend.noticeId);
		}
	}

	@Override
	public void refuseClick(UnHandleFriend unHandleFriend, View view) {
		if (unHandleFriend != null) {
			// Ignoring sets isDelete to false, so success marks the row as refused (status 2)
			// instead of removing it.
			isDelete = false;
			mUnHandleFriend = unHandleFriend;
			refuseFriend(unHandleFriend.uid, unHandleFriend.noticeId);
		}
	}

	private void showAlterDialog(final UnHandleFriend unHandleFriend) {
		final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(
				mContext);
		dialog.setMessage(R.string.query_friend_request_msg);
		dialog.setSingleButton(R.string.ok_btn, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Status 0 means the request is still pending, so the server must refuse it before
				// the row goes away; rows already accepted or refused are removed locally without
				// a request.
				if (unHandleFriend.handleStatus == 0) {
					isDelete = true;
					mUnHandleFriend = unHandleFriend;
					refuseFriend(unHandleFriend.uid, unHandleFriend.noticeId);
				} else {
					mData.remove(unHandleFriend);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		dialog.show();
	}

	/**
	 * The footer is removed before it is re-added so it is attached only once; a failure while
	 * removing is written to the crash file.
	 */
	private void refreshFooterView(boolean isShow) {
		if (isShow) {
			try {
				mListView.removeFooterView(mFooterView);
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
			mListView.addFooterView(mFooterView);

		}
		if (!isShow) {
			mListView.removeFooterView(mFooterView);

		}
	}

	public void getUnhandleRequestList(int pageNum, int pageSize) {
		ConfigOption configOption = new ConfigOption();
		// The type token makes the executor parse the response as ArrayList<UnHandleFriend>, which
		// then arrives as a NewResponseListBean event.
		configOption.type = new TypeToken<ArrayList<UnHandleFriend>>() {
		}.getType();
		GetUnhandleRequestBean getUnhandleRequestBean = new GetUnhandleRequestBean();
		getUnhandleRequestBean.pageNum = pageNum;
		getUnhandleRequestBean.pageSize = pageSize;
		CytavoApp.getInstance().httpExecutor
				.executePostRequest(APIProtocol.GET_UNHANDLEREQUESTLIST,
						getUnhandleRequestBean, UnHandleFriend.class, this,
						configOption);
	}

	public void onEventMainThread(NewResponseListBean<UnHandleFriend> event) {
		// Only successful list responses sent from this activity are handled.
		if (event != null
				&& event.requestParams.posterClass == getClass()
				&& event.code == 0
				&& APIProtocol.GET_UNHANDLEREQUESTLIST
						.equals(event.requestParams.url)) {
			if (event.responseList != null) {
				if (mPageNum == 1) {
					mData.clear();
				}
				mData.addAll(event.responseList);
				mAdapter.notifyDataSetChanged();
				mListView.setVisibility(View.VISIBLE);
				mFooterView.setVisibility(View.VISIBLE);
				// For example, a first page of 20 items keeps the footer and moves mPageNum to 2;
				// a second page of 7 removes the footer and moves mPageNum to 3.
				if (event.responseList.size() < PAGE_SIZE) {
					refreshFooterView(false);
				} else {
					refreshFooterView(true);
				}

				mPageNum++;
			}
			// The empty view follows the list contents even when the response list was null.
			if (mData.isEmpty()) {
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				mEmptyView.setVisibility(View.GONE);
			}
		}
	}

	private void acceptFriend(int desUid, int noticeId) {
		showLoadingDialog();
		HandleFriendRequestBean handleFriendRequestBean = new HandleFriendRequestBean();
		handleFriendRequestBean.desUid = desUid;
		handleFriendRequestBean.noticeId = noticeId;
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.ACCEPT_FRIEND,
				handleFriendRequestBean, NewBaseResponseBean.class, this, null);
	}

	private void refuseFriend(int desUid, int noticeId) {
		showLoadingDialog();
		HandleFriendRequestBean handleFriendRequestBean = new HandleFriendRequestBean();
		handleFriendRequestBean.desUid = desUid;
		handleFriendRequestBean.noticeId = noticeId;
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.REFUSE_FRIEND,
				handleFriendRequestBean, NewBaseResponseBean.class, this, null);
	}

	public void onEventMainThread(NewBaseResponseBean event) {
		// Accept and refuse results are told apart by URL, and either one updates the row stored
		// in mUnHandleFriend.
		if (event != null && event.requestParams.posterClass == getClass()) {
			if (APIProtocol.ACCEPT_FRIEND.equals(event.requestParams.url)) {

				switch (event.code) {
				case 0:
					if (mUnHandleFriend != null) {
						// Status 1 marks the row accepted; listeners receive a Friend copy, and
						// the stored message is updated off the main thread.
						mUnHandleFriend.handleStatus = 1;
						mAdapter.notifyDataSetChanged();
						mCount--;
						setTitleByCount(mCount);
						EventBus.getDefault().post(
								new NewFriendHandleEvent(
										unHandleFriend2Friend(mUnHandleFriend)));
						updateMessageContent(mUnHandleFriend.uid, IMConstant.CONTENT_TYPE_STATUS_ACCEPT);
					}
					break;
				// Codes -10 and -20 each get their own message, and any other non-zero code gets a
				// generic failure toast.
				case -10:
					ToastFactory.showToast(mContext, "好友人数已达上限，暂时无法添加");
					break;

				case -20:
					ToastFactory.showToast(mContext, "好友请求达到上限！");
					break;
				default:
					ToastFactory.showToast(mContext, "接受失败！");
					break;
				}

			} else if (APIProtocol.REFUSE_FRIEND.equals(event.requestParams.url)) {

				switch (event.code) {
				case 0:
					if (mUnHandleFriend != null) {
						if (isDelete) {
							mData.remove(mUnHandleFriend);
						} else {
							mUnHandleFriend.handleStatus = 2;
						}
						mAdapter.notifyDataSetChanged();
						if (mData.isEmpty()) {
							mEmptyView.setVisibility(View.VISIBLE);
						}
						// The count drops on both accept and refuse; setTitleByCount hides the
						// number once it reaches zero or less.
						mCount--;
						setTitleByCount(mCount);
						// A refusal posts the event with a null friend, since there is no new
						// contact to add.
						EventBus.getDefault().post(new NewFriendHandleEvent(null));
						updateMessageContent(mUnHandleFriend.uid, IMConstant.CONTENT_TYPE_STATUS_REFUSE);
					}
					break;

				default:
					if (isDelete) {
						ToastFactory.showToast(mContext, "删除失败！");
					} else {
						ToastFactory.showToast(mContext, "忽略失败！");
					}
					break;
				}

			}
		}
	}

	public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
		// The end of any request from this class closes the dialog and finishes the
		// pull-to-refresh; the footer is reset only for the list URL.
		if (requestStatusEvent.requestParams.posterClass == getClass()) {
			switch (requestStatusEvent.requestStatus) {
			case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
				closeLoadingDialog();
				if (mListView != null) {
					refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				}
				if (APIProtocol.GET_UNHANDLEREQUESTLIST
						.equals(requestStatusEvent.requestParams.url)) {
					mSearchProgress.setVisibility(View.GONE);
					mSearchMoreText.setVisibility(View.VISIBLE);
				}
				break;

			case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
				closeLoadingDialog();
				if (mListView != null) {
					refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
				}
				if (APIProtocol.GET_UNHANDLEREQUESTLIST
						.equals(requestStatusEvent.requestParams.url)) {
					mSearchProgress.setVisibility(View.GONE);
					mSearchMoreText.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

	/**
	 * Unlike the other handlers, this one does not check the poster class, so it resets the
	 * loading state and shows the empty view.
	 */
	public void onEventMainThread(NoNetworkEvent event) {
		if (mListView != null) {
			refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
		}
		closeLoadingDialog();
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Copies the profile fields into a new Friend; a null input returns null.
	 */
	private Friend unHandleFriend2Friend(UnHandleFriend unHandleFriend) {
		Friend friend = null;
		if (unHandleFriend != null) {
			friend = new Friend();
			friend.uid = unHandleFriend.uid;
			friend.identity = unHandleFriend.identity;
			friend.name = unHandleFriend.name;
			friend.pinyin = unHandleFriend.pinyin;
			friend.avatar = unHandleFriend.avatar;
			friend.schoolName = unHandleFriend.schoolName;
			friend.majorName = unHandleFriend.majorName;
			friend.corpName = unHandleFriend.corpName;
			friend.department = unHandleFriend.department;
			friend.positionName = unHandleFriend.positionName;
		}
		return friend;
	}

	/**
	 * Runs the database update on a single-thread executor to keep it off the main thread; callers
	 * pass the friend's uid as tableId.
	 */
	private void updateMessageContent(final int tableId, final int status) {
		ExecutorsUtils.executeSingleThread(new Runnable() {
			@Override
			public void run() {
				MMessageDao.getInstance().updateContentFriend(tableId, status);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Unregisters before recycling mData so no late event can touch the recycled list.
		EventBus.getDefault().unregister(this);
		Recycler.recycleList(mData);
		super.onDestroy();
	}

}
