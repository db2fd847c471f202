/*
 * Shows a paged list of items fetched from the MY_FEELINGS endpoint and keeps it in step with
 * pull-down refresh, pull-up or footer-tap paging, and error or empty states. onCreate builds the
 * views, registers for EventBus and requests page 1 unless the device is offline. Responses and
 * request-status events come back through EventBus on the main thread. The shared fields
 * mRefreshMode and currentPage tell those handlers whether to replace or append rows, and let a
 * failed load-more roll the page counter back. removeMember runs on its own callback path through
 * NetworkManager and drops one row when the server accepts the removal.
 */
package com.cytavo.official.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.MyFeelingsAdapter;
import com.cytavo.official.bean.MutualMembersRequestBean;
import com.cytavo.official.bean.MyFeelingsResponseBean;
import com.cytavo.official.bean.RemoveMemberRequestBean;
import com.cytavo.official.bean.RemoveMemberResponseBean;
import com.cytavo.official.eventbus.IntentToDashanTabEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.OtherPeopleActivity;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 对大善敢兴趣的
 */
public class DashanInterestedListFragment extends NewBaseFragment {

	public static final String TAG = "DashanInterestedListFragment";

	/**
	 * Refresh modes stored in mRefreshMode; the response handler reads them to decide whether to
	 * clear the list before adding the new page.
	 */
	public static final int PULL_DOWN_TO_REFRESH = 0;
	public static final int PULL_UP_TO_LOAD_MORE = 1;

	/**
	 * Sent with every request; pages are numbered from 1.
	 */
	private static final int PAGE_SIZE = 30;
	// intent data 的标志
	private static final String INTENT_DATA_UID = "uid";
	private static final String INTENT_TITLE = "title";
	private static final String INTENT_AVATAR = "avatar";
	private static final String INTENT_READ_INDEX = "read_index";

	/**
	 * Flags passed to setEmptyView to choose the empty-state image, text and button.
	 */
	private static final String NETWORK_ERROR = "network_error";
	private static final String NO_DATA = "no_data";

	private PullableListView listView;
	private ImageView ivEmptyImage;
	private TextView tvInfo;
	private Button btnEvent;

	private MyFeelingsAdapter adapter;
	private PullToRefreshLayout refreshLayout;
	private View layout_empty;
	private View load_more;
	private View mFooterView;
	private View mSearchProgress;
	private TextView mSearchMoreText;

	/**
	 * Written just before each request and read when its events arrive, so it always reflects the
	 * latest request.
	 */
	private int mRefreshMode = PULL_DOWN_TO_REFRESH;
	/**
	 * Incremented before a load-more request and decremented if that request fails.
	 */
	private int currentPage = 1;
	/**
	 * Handed to the adapter in initAdapter; it is changed in place, and each change is followed by
	 * notifyDataSetChanged.
	 */
	private List<MyFeelingsResponseBean.MyFeelings.MyFeelingsItem> members = new ArrayList<MyFeelingsResponseBean.MyFeelings.MyFeelingsItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_dashan_success);

		// Guards against registering twice, which greenrobot EventBus rejects.
		if (EventBus.getDefault().isRegistered(this) == false) {
			EventBus.getDefault().register(this);
		}

		// initView must run first because the listeners and the adapter use the views it looks up.
		initView();
		initIntent();
		initListener();
		initAdapter();

		// When offline, no request is sent and the network-error empty view is shown.
		if (!CommonUtil.isNetworkAvailable(mContext)) {
			setEmptyView(NETWORK_ERROR);
		} else {
			mRefreshMode = PULL_DOWN_TO_REFRESH;
			members.clear();
			adapter.notifyDataSetChanged();
			currentPage = 1;
			getMyFeelings(currentPage, PAGE_SIZE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		listView = (PullableListView) findViewById(R.id.list_view);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// The footer is hidden until the first successful response makes it visible.
		mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_footer, null);
		load_more = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mFooterView.setVisibility(View.GONE);
		// Added here, before initAdapter calls setAdapter, because older ListView versions require
		// footers to be added first.
		listView.addFooterView(mFooterView);
		layout_empty = findViewById(R.id.empty_view);

		ivEmptyImage = (ImageView) findViewById(R.id.ivEmptyImage);
		tvInfo = (TextView) findViewById(R.id.tvInfo);
		btnEvent = (Button) findViewById(R.id.btnEvent);
	}

	private void initIntent() {

	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, OtherPeopleActivity.class);
				intent.putExtra("other_user_id", "" + members.get(position).getUid());
				startActivity(intent);
			}
		});

		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// The list is not cleared here but when the response arrives, so old rows stay
				// visible during the refresh.
				mRefreshMode = PULL_DOWN_TO_REFRESH;
				currentPage = 1;
				getMyFeelings(currentPage, PAGE_SIZE);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载下一页数据
				if (members != null && members.size() > 0) {
					mRefreshMode = PULL_UP_TO_LOAD_MORE;
					currentPage++;
					getMyFeelings(currentPage, PAGE_SIZE);
				}
			}
		});

		load_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner's visibility works as an in-flight flag, so repeated taps do not
				// request further pages. The status handlers hide it again when the request ends.
				if (mSearchProgress.getVisibility() != View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);

					// 加载下一页数据
					if (members != null && members.size() > 0) {
						mRefreshMode = PULL_UP_TO_LOAD_MORE;
						currentPage++;
						getMyFeelings(currentPage, PAGE_SIZE);
					}
				}
			}
		});

		btnEvent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Posts the event and then closes the host activity with RESULT_OK.
				IntentToDashanTabEvent event = new IntentToDashanTabEvent();
				EventBus.getDefault().post(event);
				getActivity().setResult(FragmentActivity.RESULT_OK);
				getActivity().finish();
			}
		});
	}

	private void initAdapter() {
		adapter = new MyFeelingsAdapter(mContext, members);
		listView.setAdapter(adapter);
	}

	private void getMyFeelings(int page, int pageSize) {
		// The dialog is closed by whichever event handler receives this request's outcome.
		showLoadingDialog();
		MutualMembersRequestBean mutualMembersRequestBean = new MutualMembersRequestBean();
		mutualMembersRequestBean.setPage(page);
		mutualMembersRequestBean.setPageSize(pageSize);
		// The result arrives later as EventBus events that carry this fragment as the request
		// context.
		mHttpExecutor.executePostRequest(APIProtocol.MY_FEELINGS, mutualMembersRequestBean, MyFeelingsResponseBean.class,
				this, null);
	}

	public void onEventMainThread(MyFeelingsResponseBean responseBean) {
		// Ignores responses from requests posted by other classes.
		if (getClass() == responseBean.requestParams.contextClass) {
			closeLoadingDialog();

			if (responseBean.requestParams.url.equals(APIProtocol.MY_FEELINGS)) {
				// 如果是下拉刷新，则需要清空数据集
				switch (mRefreshMode) {
					case PULL_DOWN_TO_REFRESH:
						members.clear();
						adapter.notifyDataSetChanged();
						break;
					default:
						break;
				}

				if (responseBean.getData() != null && responseBean.getData().getMyFeelings() != null) {
					// An empty page switches to the no-data view only when no items are loaded.
					if (responseBean.getData().getMyFeelings().size() == 0) {
						if (members.isEmpty()) {
							setEmptyView(NO_DATA);
						}
					} else {
						members.addAll(responseBean.getData().getMyFeelings());
					}
					adapter.notifyDataSetChanged();
					// From the first successful response on, the footer is visible.
					mFooterView.setVisibility(View.VISIBLE);

					// On the last page the footer is removed; otherwise it is re-added, so tapping
					// it can load the next page.
					if (responseBean.getData().isLastPage()) {
						refreshFooterView(false);
					} else {
						refreshFooterView(true);
					}
					listView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
		// Only status events for requests posted by this class are handled.
		if (requestStatusEvent.requestParams.posterClass == getClass()) {
			switch (requestStatusEvent.requestStatus) {
				case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
					if (listView != null) {
						refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
					closeLoadingDialog();
					mSearchProgress.setVisibility(View.GONE);
					mSearchMoreText.setVisibility(View.VISIBLE);
					break;
				case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
					if (listView != null) {
						refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
					}
					closeLoadingDialog();
					mSearchProgress.setVisibility(View.GONE);
					mSearchMoreText.setVisibility(View.VISIBLE);
					if (requestStatusEvent.requestParams.url.equals(APIProtocol.MY_FEELINGS)) {
						// Example: a load-more from page 2 sets currentPage to 3; if it fails, the
						// counter goes back to 2, so the next attempt requests page 3 again.
						if (mRefreshMode == PULL_UP_TO_LOAD_MORE && currentPage > 1) {
							currentPage--;
						}
						// Any MY_FEELINGS failure replaces the list with the network-error view,
						// even when rows are already loaded.
						setEmptyView(NETWORK_ERROR);
					}
					break;
				default:
					break;
			}
		} 
	}

	public void onEventMainThread(NoNetworkEvent event) {
		if (event.requestParams.posterClass == getClass()) {
			if (listView != null) {
				refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			}
			closeLoadingDialog();
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			// Same page rollback as in the error branch of the status handler.
			if (mRefreshMode == PULL_UP_TO_LOAD_MORE && currentPage > 1) {
				currentPage--;
			}
			setEmptyView(NETWORK_ERROR);
		}
	}

	/**
	 * When isShow is true, the footer is removed before it is added, so repeated calls leave only
	 * one copy. An exception from the removal is logged and the footer is still added.
	 */
	private void refreshFooterView(boolean isShow) {
		if (isShow) {
			try {
				listView.removeFooterView(mFooterView);
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
			}
			listView.addFooterView(mFooterView);
		}
		if (!isShow) {
			listView.removeFooterView(mFooterView);
		}
	}
 
	/**
	 * Both flags show the empty layout and hide the refresh layout. Any other flag only swaps the
	 * visibility without changing the image or text.
	 */
	private void setEmptyView(String flag) {
		if (NETWORK_ERROR.equals(flag)) {
			ivEmptyImage.setImageResource(R.drawable.expression02);
			btnEvent.setVisibility(View.GONE);
			tvInfo.setText(R.string.network_error2);
		} else if (NO_DATA.equals(flag)) {
			ivEmptyImage.setImageResource(R.drawable.expression01);
			// Only the no-data state offers the button, whose handler posts IntentToDashanTabEvent
			// and closes the activity.
			btnEvent.setVisibility(View.VISIBLE);
			btnEvent.setText("主动去搭讪");

			tvInfo.setText(R.string.dashan_no_interested);
		}
		layout_empty.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
	}

	/**
	 * 移除组员
	 */
	 public void removeMember(final int position, final int uid) {
		// position is an index into members when the call is made; on success that index is
		// removed, so the list must not have shifted in the meantime.
		RemoveMemberRequestBean requestBean = new RemoveMemberRequestBean();
		requestBean.setUid(uid);
		// The callbacks may run off the UI thread, so each UI change is posted through
		// runOnUiThread.
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.REMOVE_MEMBER, JsonUtil.toJson(requestBean),
				new JSONInterpret() {
					@Override
					public void launchProgress() {
					}

					@Override
					public void interpret(final String json) {
						final RemoveMemberResponseBean responseBean = JsonUtil.parseRemoveMemberResponse(json);
						// Skips the update if the fragment is no longer attached to an activity.
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A response code of 0 counts as success; a null or other
									// response shows a failure toast.
									if (responseBean != null && responseBean.code == 0) {
										members.remove(position);
										adapter.notifyDataSetChanged();
									} else {
										Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
									}
								}
							});

						}
					}

					@Override
					public void cancelProgress() {

					}

					@Override
					public void noNetwork() {
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, getString(R.string.network_null), Toast.LENGTH_SHORT)
											.show();
									closeLoadingDialog();
								}
							});
						}
					}

					@Override
					public void networkException(NetworkException e) {
						// Network exceptions are handled the same way as having no network.
						noNetwork();
					}
				});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so that events stop reaching a destroyed fragment.
		EventBus.getDefault().unregister(this);
	}
}
