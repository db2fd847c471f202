/*
 * Shows a notification list whose optional first row summarizes praise (likes) and whose other
 * rows are comment notifications loaded page by page. Loading always starts with the praise
 * request; its response handler rebuilds the praise row and then asks for the first comment page,
 * so a refresh runs praise first, then comments. Responses and request-status events come back
 * through EventBus to the onEventMainThread overloads, which update the shared mCommentData list
 * behind the adapter. Further pages load from a footer button, using the last row's creation date
 * as the cursor.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.ListCommentNotificationAdapter;
import com.cytavo.official.bean.CommentNotificationBean;
import com.cytavo.official.bean.NewNotificationPraiseResponseBean;
import com.cytavo.official.bean.listCommentNotificationBean;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class NotificationActivity extends BaseCustomTitleActivity {

	private static final int PAGE_SIZE = 30;

	private View mSearchProgress;

	private View mSearchMoreBtn;

	private TextView mSearchMoreText;

	private ListCommentNotificationAdapter mCommentAdapter;
	private ListView mListView;
	private View mFooterView;
	private View mEmptyView;

	/**
	 * Backs the adapter directly, so every change must be followed by notifyDataSetChanged; when
	 * isHasZan is true, index 0 holds the synthetic praise row.
	 */
	private ArrayList<listCommentNotificationBean> mCommentData = new ArrayList<listCommentNotificationBean>();
	/**
	 * True only while the last praise response carried a model; it tells the click handler that
	 * row 0 is the praise row, and tells the comment handler to keep that row.
	 */
	private boolean isHasZan = false;
	private NewNotificationPraiseResponseBean nrb = null;
	/**
	 * Records whether the latest comment request was a refresh (clear, then fill) or a load-more
	 * (append); the comment response handler reads it.
	 */
	private boolean isCommentPulltoRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Guarded so that registering again does not fail if the activity is already subscribed.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.activity_notification,
				R.string.notification_comment);

		initViews();
		addListeners();

		// The loading dialog is closed by the RequestStatusEvent or NoNetworkEvent handlers.
		showLoadingDialog();
		requestPraiseData();
	}

	private void initViews() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.notifications_pull_listview);
		mListView = mPullToRefreshListView.getRefreshableView();

		mFooterView = LayoutInflater.from(mContext).inflate(
				R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);

		// The footer is added hidden and made visible by refreshFooterView after the first comment
		// page arrives.
		mFooterView.setVisibility(View.GONE);
		mListView.addFooterView(mFooterView);

		mEmptyView = LayoutInflater.from(mContext).inflate(
				R.layout.search_empty, null);
		mEmptyView.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
		
		mCommentAdapter = new ListCommentNotificationAdapter(mContext, mCommentData);

		mListView.setAdapter(mCommentAdapter);
	}

	private void addListeners() {
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down restarts the whole chain: praise first, then the first
						// comment page.
						requestPraiseData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

				});
		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						// Converts the ListView position, which counts header views, into an index
						// in mCommentData.
						position -= mListView.getHeaderViewsCount();
						try {
							final int index = position;
							// A click on the footer row gives an index equal to the list size, so
							// get throws; the catch below logs it.
							if (mCommentData != null && mCommentData.size() > 0) {
								listCommentNotificationBean info = mCommentData
										.get(position);

								if (info != null) {

									// Marks the row as read one second later, through the captured
									// index.
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											mCommentData.get(index).setIsRead(1);
											mCommentAdapter.notifyDataSetChanged();
										}
									}, 1 * 1000);

									Intent intent = new Intent();

									// Row 0 is the praise row only when isHasZan is true; opening
									// it resets the stored praise count and marks the row clicked.
									if (isHasZan && position == 0) {
										Intent intent1 = new Intent(mContext,
												ZanListUI.class);
										if (nrb != null) {
											nrb.setCnt(0);
										}
										info.setClick(true);
										mCommentAdapter.notifyDataSetChanged();
										startActivity(intent1);
									} else {
										intent.putExtra("type", info.getType());
										intent.putExtra("id", info.getId());
										intent.putExtra("commentId", ""
												+ info.getCommentId());
										// The type picks the detail screen: 0 and 2 have their own
										// screens, and every other value uses the third.
										if (info.getType() == 0) {
											intent.setClass(mContext,
													NoticeCommentsUI.class); // 讨论圈详情
										} else if (info.getType() == 2) {
											intent.setClass(mContext,
													NoticeDianPinDetailUI.class); // 点评详情
										} else {
											intent.setClass(mContext,
													NoticMianJinDetailUI.class); // 面经详情
										}
										startActivity(intent);
									}

								}
							}
						} catch (Exception e) {
							CrashUtil.saveCrashInfoToFile(e);
						}
					}
				});

		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A visible progress bar means a load-more is already running, so repeated taps
				// send no second request.
				if (mSearchProgress.getVisibility() != View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					if (mCommentData != null && mCommentData.size() > 0) {
						// Asks for the page after the oldest loaded row by passing its createDate
						// as the timestamp cursor, and appends (false) instead of replacing.
						requestCommentData(false, mCommentData.size() > 0 ? mCommentData
								.get(mCommentData.size() - 1).getCreateDate()
								: 0);
					}
				}
			}
		});
	}

	private void requestPraiseData() {
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.SERVER_MB_NOTIFICATION_SERVICE
				+ APIProtocol.GETPRAISEINFOATION, new NewBaseRequestBean(),
				NewNotificationPraiseResponseBean.class, this, null);

	}

	public void onEventMainThread(NewNotificationPraiseResponseBean event) {
		if (event != null) {
			if (event.getModel() != null) {
				// Keeps the response so that opening the praise screen can reset its count later.
				nrb = event;
				listCommentNotificationBean neam = new listCommentNotificationBean();
				neam.setContent(event.getModel().getContent());
				neam.setCreateDate(event.getModel().getCreateDate());
				neam.setZanShu(event.getCnt());
				neam.setIsRead(event.getModel().getIsRead());
				// A row with a count above zero starts as not clicked; a count of zero counts as
				// already clicked.
				if (neam.getZanShu() > 0) {
					neam.setClick(false);
				} else {
					neam.setClick(true);
				}
				// Clearing here means the list holds only the new praise row (size 1) when the
				// comment page arrives.
				mCommentData.clear();
				mCommentData.add(neam);
				isHasZan = true;
			} else {
				isHasZan = false;
			}
		} else {
			isHasZan = false;
		}
		mCommentAdapter.setHasPraise(isHasZan);

		// Always asks for the first comment page (timestamp 0) as a refresh, whether or not a
		// praise row was built.
		requestCommentData(true, 0);
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
	}

	private void requestCommentData(boolean isPullDownToRefresh, long timestamp) {
		isCommentPulltoRefresh = isPullDownToRefresh;
		CommentRequestData bean = new CommentRequestData();
		bean.timestamp = timestamp;
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.CORP_NOTICESERVICE
				+ APIProtocol.GETLISTCOMMENTNOTIFICATION, bean,
				CommentNotificationBean.class, this, null);

	}

	public void onEventMainThread(CommentNotificationBean responseBean) {
		// The bus sends this type to every subscriber, so responses from another screen or another
		// URL are dropped.
		if (getClass() != responseBean.requestParams.contextClass
				|| !responseBean.requestParams.url
						.equals(APIProtocol.CORP_NOTICESERVICE
								+ APIProtocol.GETLISTCOMMENTNOTIFICATION)) {
			return;
		}

		if (responseBean.data == null || responseBean.data.list == null) {
			return;
		}
		ArrayList<listCommentNotificationBean> responseList = (ArrayList<listCommentNotificationBean>) responseBean.data.list;

		// A refresh clears the list unless it holds just the praise row. For example, with a
		// praise row and 30 comments, a pull-down clears the list to the one praise row, and the
		// new page is appended after it. With no praise, the refresh clears the list itself.
		if (!isHasZan || (mCommentData.size() != 1)) {
			if (isCommentPulltoRefresh) {
				mCommentData.clear();
			}
		}
		mCommentData.addAll(responseList);

		// 刷新footer状态(显示没有更多信息 或者 显示点击加载更多)
		refreshFooterView(responseBean.data.isLastPage == 0 ? true : false);

		mCommentAdapter.notifyDataSetChanged();
		if (mCommentData.size() == 0) {
			setEmptyView(mContext.getResources().getString(
					R.string.company_discussion_hint));
		}

		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);

	}

	// 刷新footer状态(显示没有更多信息 或者 显示点击加载更多)
	private void refreshFooterView(boolean isShow) {
		mFooterView.setVisibility(View.VISIBLE);

		if (isShow) {
			try {
				// Removing first keeps only one copy of the footer when the next add runs after
				// each page.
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

	/**
	 * Request body for one comment page: timestamp 0 asks for the newest page, and any other value
	 * asks for the page after that date, PAGE_SIZE rows at a time.
	 */
	class CommentRequestData extends NewBaseRequestBean {
		long timestamp;
		int pageSize = PAGE_SIZE;
	}

	/**
	 * A successful request ends the pull refresh as a success and a failed one ends it as a
	 * failure. Only a failure can show the empty hint.
	 */
	public void onEventMainThread(RequestStatusEvent requestStatusEvent) {

		// Ends the pull-refresh animation and the loading dialog for every request of this screen,
		// whether it succeeded or failed.
		switch (requestStatusEvent.requestStatus) {
		case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
			closeLoadingDialog();
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete(true,
						LoadingLayout.RefreshState.SUCCESS);
			}

			break;

		case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
			closeLoadingDialog();
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
			}
			// The empty hint is shown only for failures of the comment or praise URLs.
			if (requestStatusEvent.requestParams.url
					.equals(APIProtocol.CORP_NOTICESERVICE
							+ APIProtocol.GETLISTCOMMENTNOTIFICATION)
					|| requestStatusEvent.requestParams.url
							.equals(APIProtocol.SERVER_MB_NOTIFICATION_SERVICE1
									+ APIProtocol.GETPRAISEINFOATION)) {
				setEmptyView(mContext.getResources().getString(
						R.string.company_discussion_hint));
			}

			// Restores the footer's load-more text so the user can try again.
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			break;
		}

	}

	public void onEventMainThread(NoNetworkEvent event) {
		// Ignores events for requests posted by other screens.
		if (event.requestParams.posterClass == getClass()) {
			closeLoadingDialog();
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
			}
			// Shows a fixed network-failure message in the empty view.
			setEmptyView("       糟糕，网络罢工了\n\n请检查网络设置或稍后重试");
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
		}
	}

	private void setEmptyView(String text) {
		TextView textContent = (TextView) mEmptyView
				.findViewById(R.id.error_tip_tv);
		textContent.setText(text);
		// The pull-to-refresh view shows this view only while the list has no rows.
		mPullToRefreshListView.setEmptyView(mEmptyView);
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops the bus from delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
