/*
 * Shows a paged list of subscribed items of one of three kinds, chosen by the "type" argument, by
 * posting page requests and rendering the responses that arrive on the EventBus main thread.
 * Creation, pull-down refresh and a subscription-condition change all reset to page 1 and replace
 * the rows, while a footer click asks for the next page and appends. getCustomSubcribed picks the
 * endpoint and the response class from the type. The handler whose URL and activity-class checks
 * match then fills mSchoolData, which the adapter shares, or builds an empty or retry view.
 * currentMode is set before each request and tells the handler whether to clear or append; the
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.cytavo.official.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.CustomSubscribedAdapter;
import com.cytavo.official.bean.CustomSubscribedResponseBean;
import com.cytavo.official.bean.SchoolBean;
import com.cytavo.official.eventbus.ConditionChangedEvent;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewResponseListBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.CampusDetailUI;
import com.cytavo.official.ui.NewSubscribeActivity;
import com.cytavo.official.ui.ShoolProDetailUI;
import com.cytavo.official.ui.SubscribeConditionActivity;
import com.cytavo.official.ui.SubscribedChancesActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.ViewUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CustomSubcribedFragment extends NewBaseFragment {

	/**
	 * 参数
	 */
	public static final String INTENT_KEY_SCHOOLID = "school_id";

	/**
	 * The adapter holds this same list, so handlers only clear and refill it and then call
	 * notifyDataSetChanged; replacing the field would leave the adapter showing stale rows.
	 */
	private ArrayList<SchoolBean> mSchoolData = new ArrayList<SchoolBean>();

	/**
	 * ListView
	 */
	private ListView listView;
	private FrameLayout empty_view;
	private CustomSubscribedAdapter adapter;

	private static final int isNotLastPage = 1; // 不是最后一页
	/**
	 * Compared with the response's isLastPage flag: 0 removes the load-more footer, and any other
	 * value keeps or re-adds it.
	 */
	private static final int isLastPage = 0; // 是最后一页
	/**
	 * 分页加载
	 */
	public static final int PULL_DOWN_TO_REFRESH = 1;// 下拉刷新
	public static final int PULL_UP_TO_LOAD_MORE = 2;// 上拉加载更多

	/**
	 * Read by the response handlers to decide between clearing (refresh) and appending (load
	 * more), so every request path sets it first.
	 */
	private int currentMode = PULL_DOWN_TO_REFRESH;
	/**
	 * Page number starting at 1; the footer click increments it before sending, so the second page
	 * is requested as 2.
	 */
	private int currentPage = 1;
	private int pageSize = 30;

	private View mFooterView;
	private View mSearchMoreBtn;
	private TextView mSearchMoreText;
	private View mSearchProgress;

	/**
	 * Null until first needed, then read lazily from the "type" argument by the request and the
	 * item click. It selects both the endpoint and the detail screen, and a value matching none of
	 * the three constants sends no request.
	 */
	public String type;

	// 投递定制（项目） 定制（宣讲会）订阅 定制（宣讲会）报名
	public static final String TYPE_XIAOZHAO = "xiaozhao";
	public static final String TYPE_XUANJIANGHUI_SUBSCRIBED = "xuanjianghui_subscribed";
	public static final String TYPE_XUANJIANGHUI_SIGN = "xuanjianghui_sign";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up its views.
		setContentView(R.layout.custom_subscribed_layout);
		// The guard keeps the same subscriber from being registered twice if onCreate runs again
		// on this instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Order matters: initAdapter and initListener use listView and the footer views that
		// initView assigns.
		initView();
		initAdapter();
		initListener();
		currentMode = PULL_DOWN_TO_REFRESH;
		currentPage = 1;
		getCustomSubcribed();
	}

	private void initView() {
		empty_view = (FrameLayout) findViewById(R.id.empty_view);
		empty_view.setVisibility(View.GONE);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		listView = mPullToRefreshListView.getRefreshableView();
		// Stays invisible until a response with rows sets it visible, so an empty list is not
		// shown before the first load.
		listView.setVisibility(View.INVISIBLE);

		mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
	}

	private void initAdapter() {
		adapter = new CustomSubscribedAdapter(mContext, mSchoolData);
		// The footer is attached before setAdapter, which keeps it working on older platform
		// versions that only accept footers added before an adapter is set.
		listView.addFooterView(mFooterView);
		listView.setAdapter(adapter);
	}

	private void initListener() {

		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				currentMode = PULL_DOWN_TO_REFRESH;
				currentPage = 1;
				getCustomSubcribed();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions count the header rows the pull-to-refresh list adds, so
				// subtracting them gives the data index; with one header, position 1 maps to
				// mSchoolData index 0.
				SchoolBean info = mSchoolData.get(position - listView.getHeaderViewsCount());
				if (info != null) {
					if (TextUtil.isEmpty(type) && getArguments() != null) {
						type = getArguments().getString("type");
					}
					if (!TextUtil.isEmpty(type)) {
						Intent intent = new Intent();
						// Each type passes a different id under the same "school_id" key:
						// careerTalkId for subscribed talks, id for signed-up talks and projectId
						// for projects.
						if (TYPE_XUANJIANGHUI_SUBSCRIBED.equals(type)) {
							intent.putExtra("school_id", info.getCareerTalkId());
							intent.putExtra("logourl", info.getLogoUrl());
							intent.putExtra("companyname", info.getCompanyName());
							intent.setClass(mContext, CampusDetailUI.class);
						} else if (TYPE_XUANJIANGHUI_SIGN.equals(type)) {
							intent.putExtra("school_id", info.getId());
							intent.putExtra("logourl", info.getLogoUrl());
							intent.putExtra("companyname", info.getCompanyName());
							intent.setClass(mContext, CampusDetailUI.class);
						} else if (TYPE_XIAOZHAO.equals(type)) {
							// A non-empty H5 URL takes precedence and opens the web view instead
							// of the project detail screen.
							if (info.getH5Url() != null && !"".equals(info.getH5Url())) {
								intent.setClass(mContext, WebViewActivity.class);
								intent.putExtra("url", info.getH5Url());
							} else {
								intent.putExtra("school_id", info.getProjectId());
								intent.putExtra("logourl", info.getLogoUrl());
								intent.setClass(mContext, ShoolProDetailUI.class);
							}
						}
						startActivity(intent);
					}
				}
			}
		});

		mFooterView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Swaps the footer text for a spinner; the response handlers swap it back
				// whichever branch they take.
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				currentMode = PULL_UP_TO_LOAD_MORE;
				currentPage = currentPage + 1;
				getCustomSubcribed();

			}
		});
	}

	/**
	 * Carries the page and pageSize values sent to all three endpoints.
	 */
	class CustomRequestBean extends NewBaseRequestBean {
		int page;
		int pageSize;
	}

	/**
	 * 获取已订阅列表 接口
	 */
	private void getCustomSubcribed() {
		// The dialog is shown even when no branch below sends a request.
		showLoadingDialog();
		if (TextUtil.isEmpty(type) && getArguments() != null) {
			type = getArguments().getString("type");
		}
		CustomRequestBean bean = new CustomRequestBean();
		bean.page = currentPage;
		bean.pageSize = pageSize;
		ConfigOption configOption = new ConfigOption();
		// Only the sign-up request receives this option, which turns off the error tip and gives
		// the element type for parsing its list response.
		configOption.showErrorTip = false;
        configOption.type = new TypeToken<ArrayList<SchoolBean>>(){}.getType();
		// The project and subscribed-talk endpoints answer as CustomSubscribedResponseBean and
		// reach the first handler, while the sign-up endpoint answers as a SchoolBean list and
		// reaches the NewResponseListBean handler.
		if (TYPE_XIAOZHAO.equals(type)) {
			mHttpExecutor.executePostRequest(APIProtocol.GET_CUSTOM_PROJECT, bean, CustomSubscribedResponseBean.class,
					getActivity(), null);
		} else {
			if (TYPE_XUANJIANGHUI_SUBSCRIBED.equals(type)) {
				mHttpExecutor.executePostRequest(APIProtocol.GET_CUSTOM_SCHEDULE, bean,
						CustomSubscribedResponseBean.class, getActivity(), null);
			} else if (TYPE_XUANJIANGHUI_SIGN.equals(type)) {
                mHttpExecutor.executePostRequest(
                        APIProtocol.GET_SIGN_UP_SCHEDULE, bean, SchoolBean.class, getActivity(), configOption);
            }
		}
	}

	/**
	 * 处理获取订阅项目及宣讲会成功 返回结果
	 */
	public void onEventMainThread(CustomSubscribedResponseBean event) {
		// Closes the dialog and restores the footer before the checks below, so this runs even for
		// responses meant for another screen.
		closeLoadingDialog();
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
		// Other screens share the bus, so only responses from this activity's class for the two
		// subscription URLs are handled here.
		if (event != null && event.requestParams.contextClass == getActivity().getClass()
				&& (event.requestParams.url.equals(APIProtocol.GET_CUSTOM_PROJECT) || event.requestParams.url
						.equals(APIProtocol.GET_CUSTOM_SCHEDULE))) {
			CustomSubscribedResponseBean.CustomSubscribedItem result = event.getData();
			if (result.getList() != null && result.getList().size() > 0) {
				empty_view.setVisibility(View.GONE);
				mPullToRefreshListView.setVisibility(View.VISIBLE);
				if (currentMode == PULL_DOWN_TO_REFRESH) {
					mSchoolData.clear();
					// A refresh clears the old rows before the page is appended, so refreshed data
					// never doubles up.
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
				}
				if (result.getIsLastPage() == isLastPage) {
					listView.removeFooterView(mFooterView);
				} else {
					// Uses the guarded helper so a footer kept across several pages is not added a
					// second time.
					addFooterView(mFooterView);
				}
				mSchoolData.addAll(result.getList());
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
			} else {
				// An empty page drops the footer. On refresh it replaces the list with an empty
				// view, and on load-more it only shows a toast and keeps the existing rows.
				listView.removeFooterView(mFooterView);
				if (currentMode == PULL_DOWN_TO_REFRESH) {
					mSchoolData.clear();
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
					adapter.notifyDataSetChanged();
					// A hasCustomFilter of 1 gives an empty view that opens the condition screen
					// with filter_type 3 for projects or 2 for subscribed talks. A value of 0
					// gives one that opens SubscribedChancesActivity, and any other value leaves
					// the empty view's old content in place.
					if (result.getHasCustomFilter() == 1) {
						empty_view.removeAllViews();
						empty_view.addView(ViewUtil.getEmptyView(mContext, 1,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (TYPE_XIAOZHAO.equals(type)) {
											Intent intent = new Intent(mContext, SubscribeConditionActivity.class);
											intent.putExtra("filter_type", 3);
											intent.putExtra("subscribe_condition_quick_back", true);
											startActivity(intent);
										} else if (TYPE_XUANJIANGHUI_SUBSCRIBED.equals(type)) {
											Intent intent = new Intent(mContext, SubscribeConditionActivity.class);
											intent.putExtra("subscribe_condition_quick_back", true);
											intent.putExtra("filter_type", 2);
											startActivity(intent);
										}
									}
								}));
					} else if (result.getHasCustomFilter() == 0) {
						View.OnClickListener listener = new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(mContext, SubscribedChancesActivity.class);
								startActivity(intent);
							}
						};
						empty_view.removeAllViews();
						if (TYPE_XIAOZHAO.equals(type)) {
							empty_view.addView(ViewUtil.getEmptyView(mContext, 110,
									listener));
						} else {
							empty_view.addView(ViewUtil.getEmptyView(mContext, 111, listener));
						}

					}
					empty_view.setVisibility(View.VISIBLE);
					mPullToRefreshListView.setVisibility(View.GONE);
				} else if (currentMode == PULL_UP_TO_LOAD_MORE) {
					Toast.makeText(mContext, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * 处理获取报名宣讲会成功 返回结果
	 */
	public void onEventMainThread(NewResponseListBean<SchoolBean> event) {
		// Handles sign-up talk results; it follows the same clear-or-append rules as the handler
		// above but reads the raw response list.
		closeLoadingDialog();
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
		// Matches on posterClass and the sign-up URL, so responses to the other two endpoints
		// never reach this branch.
		if (event != null && event.requestParams.posterClass == getActivity().getClass()
				&& event.requestParams.url.equals(APIProtocol.GET_SIGN_UP_SCHEDULE)) {
			if (event.responseList != null && !event.responseList.isEmpty()) {
                empty_view.setVisibility(View.GONE);
				mPullToRefreshListView.setVisibility(View.VISIBLE);
				if (currentMode == PULL_DOWN_TO_REFRESH) {
					mSchoolData.clear();
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
				}
				if (event.requestParams.url.equals(APIProtocol.GET_SIGN_UP_SCHEDULE)) {
                    listView.removeFooterView(mFooterView);
                } else {
					if (event.responseList.size() < pageSize) {
                        listView.removeFooterView(mFooterView);
                    }
				}
				// Rows are appended after any refresh clearing, then the adapter is told to redraw
				// from the shared list.
				mSchoolData.addAll(event.responseList);
				adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            } else {
				listView.removeFooterView(mFooterView);
				if (currentMode == PULL_DOWN_TO_REFRESH) {
					mSchoolData.clear();
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
					adapter.notifyDataSetChanged();
					empty_view.removeAllViews();
					// This empty view's click opens NewSubscribeActivity.
					empty_view.addView(ViewUtil.getEmptyView(mContext, 11, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mContext, NewSubscribeActivity.class);
							startActivity(intent);
						}
					}));
					empty_view.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                } else if (currentMode == PULL_UP_TO_LOAD_MORE) {
					Toast.makeText(mContext, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 订阅条件变化之后刷新列表数据
	 */
	public void onEventMainThread(ConditionChangedEvent event) {
		// A condition change always reloads from page 1 in refresh mode, discarding any pages
		// already loaded.
		currentMode = PULL_DOWN_TO_REFRESH;
		currentPage = 1;
		getCustomSubcribed();
	}

	/**
	 * 无网络情况
	 */
	public void onEventMainThread(NoNetworkEvent event) {
		// Replaces the list with a retry view whatever mode the failed request was in.
		closeLoadingDialog();
		empty_view.removeAllViews();
		empty_view.addView(ViewUtil.getEmptyView(mContext, -1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry resends with the currentMode and currentPage that were set before the
				// failure.
				getCustomSubcribed();
			}
		}));
		empty_view.setVisibility(View.VISIBLE);
		mPullToRefreshListView.setVisibility(View.GONE);
	}

	@Override
	public void onEventMainThread(final RequestStatusEvent requestStatusEvent) {
		// Success only ends the pull indicator. An error shows a retry view and marks the pull as
		// failed. Other statuses are ignored.
		switch (requestStatusEvent.requestStatus) {
		case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
			}
			break;

		case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
			closeLoadingDialog();
			empty_view.removeAllViews();
			empty_view.addView(ViewUtil.getEmptyView(mContext, -1, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same retry as the no-network case: it resends the last page and mode
					// unchanged.
					getCustomSubcribed();
				}
			}));
			empty_view.setVisibility(View.VISIBLE);
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.setVisibility(View.GONE);
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
			}
			break;
		}
	}

	/**
	 * The footer is added only when no footer but the list's loading row is present, so showing it
	 * across several pages never adds it twice.
	 */
	private void addFooterView(View view) {
		if (listView.getFooterViewsCount() == 1) {
			listView.addFooterView(view);
		}
	}

	@Override
	public void onDestroy() {
		// Undoes the registration from onCreate so the bus stops delivering responses to a
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
