/*
 * Shows a paged list of job invitations in a pull-to-refresh list, fetching 30 at a time by POST
 * and rendering them when the event bus delivers a response tagged with this fragment's class.
 * Requests start from onCreate, a pull-down (page 1), a tap on the footer (next page) or a
 * LoadNextEvent from the job detail screen. The response handler rebuilds the parallel arrays
 * jids, invitationIds, invitationExpired and invitationStatus from inviteList, and JobInfoActivity
 * receives them to swipe between jobs. Broadcasts and AcceptInviteEvent patch single rows in
 * place. positionPage, isRefresh and inJobInfoDetail must be set before each request, because the
 * one shared response handler reads them to choose between replacing and appending and to decide
 * whom to notify.
 */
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
import com.cytavo.official.adapters.InvitePositionAdapter;
import com.cytavo.official.bean.InviteListResponseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.AcceptInviteEvent;
import com.cytavo.official.eventbus.LoadNextEmptyEvent;
import com.cytavo.official.eventbus.LoadNextEvent;
import com.cytavo.official.eventbus.LoadNextSuccessEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewResponseListBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.InviteActivity;
import com.cytavo.official.ui.JobInfoActivity;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class InvitePositionFragment extends InviteBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private PullToRefreshListView mPullToRefreshListView;
	private TextView error_tip_tv;
	/**
	 * Page number of the last request, starting at 1. It is incremented before a load-more request
	 * and decremented again if a footer load fails.
	 */
	private int positionPage = 1;
	private View mSearchMoreBtn;
	private TextView mSearchMoreText;
	private View mSearchProgress;
	/**
	 * When true, the next successful response replaces inviteList instead of appending to it.
	 */
	private boolean isRefresh = true;
	private ListView mPositionLV;
	private Preferences preference;
	private View mFooterView;
	private LinearLayout position_no_data_layout;
	/**
	 * Time in milliseconds of the last accepted item tap, used to drop taps that come within one
	 * second of it.
	 */
	private long lastClick;

	/**
	 * Backing list shared with mAdapter. Every index used by the broadcasts, events and parallel
	 * arrays refers to a position in this list.
	 */
	private ArrayList<InviteListResponseBean> inviteList = new ArrayList<InviteListResponseBean>();
	private InvitePositionAdapter mAdapter;

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				// Unread-count update: for example, with 3 saved and 5 received, page 1 is
				// reloaded. With 2 received there is no reload, but 2 is still saved as the new
				// baseline.
				if (action.equals("updata_invite_unread_count")) {
					int jobNum = intent.getIntExtra("jobNum", 0);
					int jobNumSaved = preference.getPositionUnRead();
					if (jobNum > jobNumSaved) {// 如果接收到的未读数量大于本地数据库记录
						isRefresh = true;
						positionPage = 1;
						requestNotificationData(1);

					}
					preference.savePositionUnRead(jobNum);
				} else if (action.equals(InviteActivity.INVITE_READ_JOB_COUNT)) {
					int clickIndex = intent.getIntExtra("clickIndex", 0);
					// clickIndex defaults to 0 when the extra is missing, and only indexes inside
					// the current list are applied.
					if (clickIndex < inviteList.size()) {
						InviteListResponseBean curBean = inviteList.get(clickIndex);
						curBean.setHandled(true);
						curBean.setRead(true);
						inviteList.set(clickIndex, curBean);
						mAdapter.notifyDataSetChanged();
					}
				} else if (action.equals(ACTION_INVITE_ACCEPT)) {
					int clickIndex = intent.getIntExtra("clickIndex", 0);
					if (clickIndex < inviteList.size()) {
						InviteListResponseBean curBean = inviteList.get(clickIndex);
						curBean.setIsAccept(1);
						curBean.setRead(true);
						inviteList.set(clickIndex, curBean);
						mAdapter.notifyDataSetChanged();
						// The status array is kept in step so the next JobInfoActivity launch sees
						// the new status.
						invitationStatus[clickIndex] = 1;
					}
				} else if (action.equals(ACTION_INVITE_IGNORE)) {
					int clickIndex = intent.getIntExtra("clickIndex", 0);
					if (clickIndex < inviteList.size()) {
						InviteListResponseBean curBean = inviteList.get(clickIndex);
						curBean.setIsAccept(2);
						curBean.setRead(true);
						inviteList.set(clickIndex, curBean);
						mAdapter.notifyDataSetChanged();
						invitationStatus[clickIndex] = 2;
					}
				}
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
			}
		}
	};
	/**
	 * Broadcast actions that mark the row at clickIndex accepted (isAccept 1) or ignored (isAccept
	 * 2).
	 */
	public static final String ACTION_INVITE_ACCEPT = "action_invite_accept";
	public static final String ACTION_INVITE_IGNORE = "action_invite_ignore";

	/** JobInfoActivity左右切换用 */
	private String[] jids;

	/**
	 * Set while JobInfoActivity has asked for the next page. The response handler then sends the
	 * new page back over the event bus instead of only updating the list.
	 */
	private boolean inJobInfoDetail;

	/**
	 * 设置左右切换用
	 */
	private int[] invitationIds;
	/**
	 * Expiry flag for each invitation, parallel to inviteList and rebuilt with the other arrays.
	 */
	private boolean[] invitationExpired;
	/**
	 * 0:未反馈 1:感兴趣 2:忽略
	 */
	private int[] invitationStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addFragment(this);
		// Views are set up before the first request because the response and error handlers touch
		// them directly. The loading dialog shown here is closed by those handlers.
		setContentView(R.layout.fragment_invite_position);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// Assigned before the receiver is registered, since onReceive reads and writes the saved
		// unread count through it.
		preference = Preferences.getInstance(mContext);

		initView();
		showLoadingDialog();
		requestNotificationData(1);

		registerReceiver();
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("updata_invite_unread_count");
		intentFilter.addAction(InviteActivity.INVITE_READ_JOB_COUNT);
		intentFilter.addAction(ACTION_INVITE_ACCEPT);
		intentFilter.addAction(ACTION_INVITE_IGNORE);
		// Registered on the host activity and unregistered in onDestroy, so the two calls must
		// stay paired.
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void initView() {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.search_empty, null);
		position_no_data_layout = (LinearLayout) convertView.findViewById(R.id.no_data_layout);
		error_tip_tv = (TextView) convertView.findViewById(R.id.error_tip_tv);

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.invite_position_listview);
		mPositionLV = mPullToRefreshListView.getRefreshableView();
		mPositionLV.setOnItemClickListener(this);
		mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
		mAdapter = new InvitePositionAdapter(mContext, inviteList);

		// The empty/error layout is added as a list header rather than swapped in, so it scrolls
		// with the list and is toggled by visibility alone.
		mPositionLV.addHeaderView(convertView);
		initFooterView();

		// The footer is built here but only attached to the list by refreshSchoolFooterView after
		// a full page arrives.
		mPositionLV.setAdapter(mAdapter);
	}

	private void initFooterView() {
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mSearchMoreBtn.setOnClickListener(this);
	}

	private void requestNotificationData(int positionPage) {
		RequestData data = new RequestData();
		data.type = 2;
		data.page = positionPage;
		// The page size of 30 must match the threshold in the response handler that decides
		// whether more pages exist.
		data.pageSize = 30;
		ConfigOption options = new ConfigOption();
		// The TypeToken tells the HTTP layer to parse the response list as
		// ArrayList<InviteListResponseBean>.
		Type beanType = new TypeToken<ArrayList<InviteListResponseBean>>() {
		}.getType();
		// The fragment shows its own error text in the header layout, so the generic error tip is
		// turned off.
		options.showErrorTip = false;
		options.type = beanType;
		mHttpExecutor.executePostRequest(APIProtocol.JOB_INVITATION_SERVICE + APIProtocol.LISTNOTIFICATIONWITHPAGE,
				data, InviteListResponseBean.class, this, options);
	}

	/**
	 * Request parameters: type 2 selects this kind of notification, plus page and pageSize.
	 */
	class RequestData extends NewBaseRequestBean {
		int type;
		int page;
		int pageSize;
	}

	boolean isRequest = true;

	public void onEventMainThread(NewResponseListBean<InviteListResponseBean> responseBean) {
		if (null != responseBean) {
			// Responses for other screens arrive on the same bus and are ignored unless their
			// poster class is this fragment.
			if (responseBean.requestParams.posterClass == getClass()) {
				isRequest = true;
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				closeLoadingDialog();

				position_no_data_layout.setVisibility(View.GONE);

				if (isRefresh && null != inviteList && inviteList.size() > 0) {
					inviteList.clear();
				}
				ArrayList<InviteListResponseBean> result = responseBean.responseList;
				if (null != result) {
					inviteList.addAll(result);
					// During a detail-screen load-more, jids holds only the new page's job ids.
					// onActivityResult rebuilds it from the whole list when the detail screen
					// returns.
					if (inJobInfoDetail) {
						jids = new String[result.size()];
						int length = result.size();
						for (int i = 0; i < length; i++) {
							jids[i] = result.get(i).getJobId();
						}
					} else {
						jids = new String[inviteList.size()];
						int length = inviteList.size();
						for (int i = 0; i < length; i++) {
							jids[i] = inviteList.get(i).getJobId();
						}
					}

					// The id, expiry and status arrays always cover the whole list, so they are
					// indexed the same way as inviteList.
					invitationIds = new int[inviteList.size()];
					invitationExpired = new boolean[inviteList.size()];
					invitationStatus = new int[inviteList.size()];
					int length = inviteList.size();
					for (int i = 0; i < length; i++) {
						invitationIds[i] = inviteList.get(i).getInvitationId();
						invitationExpired[i] = inviteList.get(i).isExpired();
						invitationStatus[i] = inviteList.get(i).getIsAccept();
					}

					// A page shorter than 30 means no further pages, so the footer is removed. For
					// example, 30 items keep the footer and 12 remove it.
					if (result.size() < 30) {
						refreshSchoolFooterView(false);
					} else {
						refreshSchoolFooterView(true);
					}
				} else {
					refreshSchoolFooterView(false);
				}

				mAdapter.notifyDataSetChanged();
				mPositionLV.setVisibility(View.VISIBLE);
				mPullToRefreshListView.setVisibility(View.VISIBLE);

				if (null != result && result.size() > 0) {
					if (inJobInfoDetail) {
						inJobInfoDetail = false;
						LoadNextSuccessEvent loadNextSuccessEvent = new LoadNextSuccessEvent();
						loadNextSuccessEvent.classname = "InvitePositionFragment";
						loadNextSuccessEvent.jids = jids;
						// The new page is sliced off the end of the list. For example, with 30
						// rows already loaded and 30 new ones, the size is 60, from is 30 and each
						// array is copied over [30, 60).
						int from = inviteList.size() - jids.length;
						loadNextSuccessEvent.invitationIds = Arrays.copyOfRange(invitationIds, from, inviteList.size());
						loadNextSuccessEvent.invitationExpired = Arrays.copyOfRange(invitationExpired, from, inviteList.size());
						loadNextSuccessEvent.invitationStatus = Arrays.copyOfRange(invitationStatus, from, inviteList.size());
						EventBus.getDefault().post(loadNextSuccessEvent);
					}
				} else {
					/**
					 * 子页面返回的时候到最后一条
					 */
					if (inJobInfoDetail) {
						inJobInfoDetail = false;
						LoadNextEmptyEvent loadNextEmptyEvent = new LoadNextEmptyEvent();
						EventBus.getDefault().post(loadNextEmptyEvent);
					} else {

						// The empty message is shown only on a refresh. An empty load-more page
						// just removes the footer.
						if (isRefresh) {
							position_no_data_layout.setVisibility(View.VISIBLE);
							error_tip_tv.setText(mContext.getResources().getString(R.string.invite_empty));
						}
					}
				}

			}
		}
	}

	@Override
	public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
		if (requestStatusEvent.requestParams.posterClass == getClass()) {
			isRequest = true;
			switch (requestStatusEvent.requestStatus) {
			case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
				if (null != mPullToRefreshListView) {
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
					mPositionLV.setVisibility(View.VISIBLE);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
				}
				break;
			case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
				// A failure of the mark-as-read call leaves the list UI untouched, apart from
				// finishing the pull-to-refresh and closing the dialog.
				if (!requestStatusEvent.requestParams.url.equals(APIProtocol.JOB_INVITATION_SERVICE
						+ APIProtocol.UPDATE_NOTIFICATIONS_HAS_READ)) {
					// The network error text is placed in the header only during a load-more
					// request, not a refresh.
					if (!isRefresh) {
						position_no_data_layout.setVisibility(View.VISIBLE);
						error_tip_tv.setText("糟糕，网络罢工了\n请检查网络设置或稍后重试");
					}
					resetFooterAfterFailure();
				}
				if (null != mPullToRefreshListView) {
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
					mPositionLV.setVisibility(View.VISIBLE);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
				}
				closeLoadingDialog();
				break;
			}
		}
	}

	public void onEventMainThread(NoNetworkEvent event) {
		if (event.requestParams.posterClass == getClass()) {
			if (null != mPullToRefreshListView) {
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
				mPositionLV.setVisibility(View.VISIBLE);
				mPullToRefreshListView.setVisibility(View.VISIBLE);
			}
			if (!isRefresh) {
				position_no_data_layout.setVisibility(View.VISIBLE);
				error_tip_tv.setText("糟糕，网络罢工了\n请检查网络设置或稍后重试");
			}
			resetFooterAfterFailure();
			closeLoadingDialog();
		}
	}

	private void resetFooterAfterFailure() {
		// A visible spinner means a footer load was in flight. Rolling positionPage back, for
		// example from 2 to 1, makes the next tap request page 2 again.
		if (mSearchProgress.getVisibility() == View.VISIBLE) {
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			positionPage--;
		}
	}

	public void onEventMainThread(AcceptInviteEvent event) {
		// Only events of type 1 belong to this list. event.position is used directly as an
		// inviteList index.
		if (event.type == 1) {
			int position = event.position;
			InviteListResponseBean curBean = inviteList.get(position);
			curBean.setIsAccept(event.invitation_status);
			inviteList.set(position, curBean);
			mAdapter.notifyDataSetChanged();
		}
	}

	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			isRefresh = true;
			positionPage = 1;
			requestNotificationData(positionPage);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Pull-up finishes at once without loading. Further pages come only from the footer or
			// a LoadNextEvent.
			mPullToRefreshListView.onRefreshComplete();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// One-second debounce against double taps that would open the detail screen twice.
		if (System.currentTimeMillis() - lastClick > 1000) {
			lastClick = System.currentTimeMillis();
			/**
			 * jids[]传过去，clickIndex记下当前是哪个，根据requestCode判断回来的
			 * 时候是否更新UI，根据clickIndex判断页面切到哪里
			 */
			final int clickIndex = position - mPositionLV.getHeaderViewsCount();
			// The list's loading row and a header view come first, so adapter position 2 is
			// inviteList index 0; positions at or below the header are ignored.
			if (clickIndex >= 0) {
				Intent intent = new Intent(mContext, JobInfoActivity.class);
				InviteListResponseBean inviteResponseBean = inviteList.get(clickIndex);
				if (null != inviteResponseBean) {
					intent.putExtra("jids", jids);
					intent.putExtra("invitationIds", invitationIds);
					intent.putExtra("invitationExpired", invitationExpired);
					intent.putExtra("invitationStatus", invitationStatus);
					intent.putExtra("classname", "InvitePositionFragment");
					intent.putExtra("clickIndex", clickIndex);
					// Asks the detail screen to fetch the slide count again when the invitation is
					// neither read nor handled.
					if (!inviteResponseBean.isRead() && !inviteResponseBean.isHandled()) {
						intent.putExtra("regetSlideCount", true);
					}
					// Request code 1 is matched in onActivityResult to resync jids and scroll back
					// to the item that was viewed.
					startActivityForResult(intent, 1);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer:
			// While the spinner is showing a load is already pending, so further taps are ignored
			// until a response or failure resets it.
			if (mSearchProgress.getVisibility() != View.VISIBLE) {
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				if (isRequest) {
					positionPage++;
					// Makes the response append to inviteList and lets a failure show the network
					// error.
					isRefresh = false;
					requestNotificationData(positionPage);
				}
			}
			break;
		}
	}

	private void refreshSchoolFooterView(boolean isTrue) {
		if (isTrue) {
			// The footer is removed before it is added so that repeated full pages do not attach
			// it twice. A removal failure is only logged.
			try {
				mPositionLV.removeFooterView(mFooterView);
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
			mPositionLV.addFooterView(mFooterView);
		}
		if (!isTrue) {
			mPositionLV.removeFooterView(mFooterView);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().removeFragment(this);
		EventBus.getDefault().unregister(this);
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (Activity.RESULT_OK == resultCode) {
				// 同步更新jids
				jids = new String[inviteList.size()];
				int length = inviteList.size();
				for (int i = 0; i < length; i++) {
					jids[i] = inviteList.get(i).getJobId();
				}
				if (null != data) {
					// 当前是哪个
					final int clickIndex = data.getIntExtra("clickIndex", 0);
					// Indexes 0 to 3 scroll back to the top, and higher indexes select that row.
					// The selection is posted so it runs from the list's message queue instead of
					// inside this callback.
					if (clickIndex >= 4) {
						mPositionLV.post(new Runnable() {

							@Override
							public void run() {
								mPositionLV.requestFocusFromTouch();
								// Add the header count to skip the header rows. For example, clickIndex 5
								// selects list position 7.
								mPositionLV.setSelection(clickIndex + mPositionLV.getHeaderViewsCount());
							}
						});
					} else {
						mPositionLV.post(new Runnable() {

							@Override
							public void run() {
								mPositionLV.requestFocusFromTouch();
								mPositionLV.setSelection(0);
							}
						});
					}

				}
			}
			break;
		}
	}

	public void onEventMainThread(LoadNextEvent event) {
		if (null != event) {
			if (event.classname.equals("InvitePositionFragment")) {
				// An attached footer means the last page was full, so another page may exist.
				// Otherwise the detail screen is told at once that there is nothing more.
				if (mPositionLV.getFooterViewsCount() != 0) {
					// These flags make the response handler append the page and then post
					// LoadNextSuccessEvent with just the new rows.
					inJobInfoDetail = true;
					isRefresh = false;
					positionPage++;
					requestNotificationData(positionPage);
				} else {
					LoadNextEmptyEvent loadNextEmptyEvent = new LoadNextEmptyEvent();
					EventBus.getDefault().post(loadNextEmptyEvent);
				}
			}
		}
	}
}
