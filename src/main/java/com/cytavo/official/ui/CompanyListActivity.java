/*
 * Shows a paged list of companies fetched by POST and lets the user narrow it by city, industry
 * and company type, each picked in a dictionary dialog. Every filter pick writes into one shared
 * request bean, resets it to page 1 and searches again. Pull-down refresh also restarts at page 1,
 * while the footer button asks for the next page. Results come back as EventBus events on the main
 * thread: the success handler reads mRefreshMode to decide whether to replace or append to mData,
 * then advances pageNum and decides whether the footer stays. The error and no-network handlers
 * stop the spinner and show the shared empty view with an error text, so mRefreshMode must be set
 * before each searchCompany call.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.SearchCompanyAdapter;
import com.cytavo.official.bean.SearchCompanyBean;
import com.cytavo.official.bean.SearchCompanyRequestBean;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.NewResponseListBean;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.official.util.DisplayUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 欲招企业列表
 */
public class CompanyListActivity extends BaseCustomTitleActivity implements
		DictDialogImpl.DictItemClickListener2 {
	private LinearLayout ll_addressLayout;
	private LinearLayout ll_industyLayout;
	private LinearLayout ll_companyTypeLayout;
	private TextView addressLayout;
	private TextView industyLayout;
	private TextView companyTypeLayout;
	private View mFooterView;
	private View mSearchMoreBtn;
	private View mSearchProgress;
	private TextView mSearchMoreText;
	private ListView mListView;
	/**
	 * Records which dialog was opened last. onDictItemClick switches on it to decide which request
	 * field the picked unit fills, so each show method sets it before the dialog appears.
	 */
	private FilterType filterType = FilterType.City;
	/**
	 * The same list instance is handed to the adapter and is only cleared or appended in place, so
	 * notifyDataSetChanged is enough to redraw it.
	 */
	private ArrayList<SearchCompanyBean> mData = new ArrayList<SearchCompanyBean>();
	private SearchCompanyAdapter mAdapter;
	/**
	 * A single instance carries the filters and paging for every request, so a filter change and
	 * the next page both build on its current state.
	 */
	private SearchCompanyRequestBean mRequestBean;
	/**
	 * Read by the success handler: PULL_DOWN_TO_REFRESH replaces mData, PULL_UP_TO_REFRESH appends
	 * to it.
	 */
	private int mRefreshMode = PULL_DOWN_TO_REFRESH;
	public static final int PULL_DOWN_TO_REFRESH = 0;
	public static final int PULL_UP_TO_REFRESH = 1;
	/**
	 * Sent as the page size and also used as the end test: a page with fewer rows than this means
	 * there are no more pages.
	 */
	private static final int PAGE_SIZE = 30;
	private View mEmptyView;
	private TextView tv_emptytext;
	/**
	 * When a city entry has this name, the city filter becomes every id sharing that entry's flag
	 * instead of one id.
	 */
	private static final String ALL_STRING = "全部";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_list_layout,
				getString(R.string.reg_to_company));
		initViews();
		addListenner();
		// Must run before initAdapter, because initAdapter sends the first search with
		// mRequestBean.
		initRequestBean();
		initAdapter();
	}

	private void initViews() {
		titleRightImg.setVisibility(View.VISIBLE);
		ll_addressLayout = (LinearLayout) findViewById(R.id.ll_addressLayout);
		ll_industyLayout = (LinearLayout) findViewById(R.id.ll_industyLayout);
		ll_companyTypeLayout = (LinearLayout) findViewById(R.id.ll_companyTypeLayout);
		addressLayout = (TextView) findViewById(R.id.addressLayout);
		industyLayout = (TextView) findViewById(R.id.industyLayout);
		companyTypeLayout = (TextView) findViewById(R.id.companyTypeLayout);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.companyListView);
		// The footer and the item click listener attach to this inner ListView, not to the
		// pull-to-refresh wrapper.
		mListView = mPullToRefreshListView.getRefreshableView();
		mFooterView = LayoutInflater.from(CompanyListActivity.this).inflate(
				R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		// Stays hidden until the first successful response makes it visible.
		mFooterView.setVisibility(View.GONE);
		mListView.addFooterView(mFooterView);
	}

	private void addListenner() {
		titleRightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(getResources().getString(R.string.search_company_clicked), "点按公司（全量）列表页右上角搜索按钮");
				MobclickAgent.onEvent(mContext, getResources().getString(R.string.search_clicked), map);
				Intent intent = new Intent(CompanyListActivity.this,
						SearchActivity.class);
				intent.putExtra("intent_search_type", 1);
				startActivity(intent);
				DisplayUtil.setActivityOpenAnim(CompanyListActivity.this);

			}
		});

		ll_addressLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCityDialog();
			}
		});

		ll_industyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHYDialog();
			}
		});
		ll_companyTypeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCompanyType();
			}
		});
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Keeps the current filters but starts again from the first page, and the
						// response will replace the list.
						mRequestBean.pageNum = 1;
						mRefreshMode = PULL_DOWN_TO_REFRESH;
						searchCompany(mRequestBean);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count header views, so the header count is subtracted to get an mData
				// index. With 1 header and 30 rows, a footer tap at position 31 gives 30, which is
				// not below 30, so it is ignored.
				if (position - mListView.getHeaderViewsCount() >= mData.size()) {
					return;
				}
				SearchCompanyBean companyBean = mData.get(position - mListView.getHeaderViewsCount());
				if (companyBean != null) {
					Intent intent = new Intent(mContext, CompanyIndexUI.class);
					intent.putExtra("corpId", (long) companyBean.corpId);
					startActivity(intent);
				}
			}

		});

		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A visible progress bar means a load is already running, so repeated taps send no
				// second request.
				if (mSearchProgress.getVisibility() != View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					// pageNum was already advanced by the last success, so this fetches the next
					// page, and PULL_UP_TO_REFRESH makes the handler append it.
					if (mData != null && mData.size() > 0) {
						mRefreshMode = PULL_UP_TO_REFRESH;
						searchCompany(mRequestBean);
					}
				}
			}
		});
	}

	private void initAdapter() {
		// The adapter is made only once and wraps mData directly.
		if (mAdapter == null)
			mAdapter = new SearchCompanyAdapter(this, mData);
		mListView.setAdapter(mAdapter);

		showLoadingDialog();
		searchCompany(mRequestBean);
	}

	private void showCityDialog() {
		filterType = FilterType.City;

		// isAdd is false, so no unlimited entry is added to the dialog.
		showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, DictDataManager.DictType.CITY2,
				getString(R.string.company_city), false);
	}

	private void showHYDialog() {
		filterType = FilterType.Industy;
		// Builds the industry dialog directly, with the same steps as showIDictDlg when isAdd is
		// false.
		IDictDialog iDictDialog = DictDialogFactory.createDictDialog(
				IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext,
				DictDataManager.DictType.INDUSTRY);
		iDictDialog.setonItemClickListener(this);
		iDictDialog.setTitle(getString(R.string.company_industy));
		iDictDialog.show();
	}

	private void showCompanyType() {
		filterType = FilterType.Type;
		showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, DictDataManager.DictType.NATURECOMPANY,
				getString(R.string.company_type), false);
	}

	/**
	 * @param isAdd
	 *            是否显示不限
	 */
	private void showIDictDlg(IDictDialog.DictDialogType dialogType, DictDataManager.DictType dictType,
			String title, boolean isAdd) {
		IDictDialog idDictDialog = DictDialogFactory.createDictDialog(
				dialogType, mContext, dictType);
		idDictDialog.setTitle(title);
		if (isAdd) {
			idDictDialog.setUnLimit();
		}
		idDictDialog.setonItemClickListener(this);
		idDictDialog.show();
	}
	@Override
	public void onDictItemClick(DictUnit... dictUnits) {
		// The last unit is taken as the final pick. In the city case, dictUnits[0] supplies the
		// label when that pick is the all entry.
		DictUnit dictUnit = dictUnits[dictUnits.length - 1];
		switch (filterType) {
		case City:
			// Id 0 clears the filter: a null field leaves the city out of the request and the
			// label reads 不限.
			if (dictUnit.id == 0) {
				mRequestBean.city = null;
				addressLayout.setText("不限");
			} else {
				String province = null;// 省,dictUnits只切到市的时候，用dictUnits[0]的name
				// For the all entry, the label shows the first unit's name and the city becomes
				// the id list that getIdListByFlag returns for the entry's flag. Otherwise the
				// single id is sent and its own name is shown.
				if (ALL_STRING.equals(dictUnit.name)) {
					province = dictUnits[0].name;
					mRequestBean.city = DictDataManager.getIdListByFlag(
							mContext, DictDataManager.DictType.CITY2, dictUnit.flag);
				} else {
					province = dictUnit.name;
					mRequestBean.city = String.valueOf(dictUnit.id);
				}
				addressLayout.setText(province);
			}
			// Every branch, including clearing, recolours the label the same way once a choice has
			// been made.
			addressLayout.setTextColor(getResources().getColor(R.color.title_bg));
			break;
		case Industy:
			if (dictUnit.id == 0) {
				mRequestBean.industry = null;
				industyLayout.setText("不限");
			} else {
				mRequestBean.industry = String.valueOf(dictUnit.id);
				industyLayout.setText(dictUnit.name);
			}
			industyLayout.setTextColor(getResources().getColor(R.color.title_bg));
			break;
		case Type:
			//0不限
			if (dictUnit.id == 0) {
				companyTypeLayout.setText("不限");
				mRequestBean.quality = null;
			} else {
				companyTypeLayout.setText(dictUnit.name);
				mRequestBean.quality = String.valueOf(dictUnit.id);
			}
			companyTypeLayout.setTextColor(getResources().getColor(R.color.title_bg));
			break;
		}
		// Any filter change restarts paging at 1 and replaces the list, so rows from the old
		// filter are not mixed in.
		mRequestBean.pageNum = 1;
		mRefreshMode = PULL_DOWN_TO_REFRESH;
		showLoadingDialog();
		searchCompany(mRequestBean);
	}

	/**
	 * The constructor drops its int argument. Only the constant itself is used, in the switch of
	 * onDictItemClick.
	 */
	public enum FilterType {
		City(1), Industy(2), Type(3);
		FilterType(int value) {
		}
	}

	private void initRequestBean() {
		mRequestBean = new SearchCompanyRequestBean();
		mRequestBean.pageNum = 1;
		mRequestBean.pageSize = PAGE_SIZE;
	}

	private void searchCompany(SearchCompanyRequestBean requestBean) {
		RequestOptions option = new RequestOptions();
		// Tells the executor to parse the body as a list of SearchCompanyBean, which arrives as
		// NewResponseListBean.
		option.responseType = new TypeToken<ArrayList<SearchCompanyBean>>() {
		}.getType();
		// Passing this as the context lets the response events carry this class, which the
		// handlers below check.
		mHttpExecutor.post(APIProtocol.SERVER_MOBILE3
				+ APIProtocol.SEARCHCOMPANY, requestBean,
				SearchCompanyBean.class, this, option);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NewResponseListBean<SearchCompanyBean> responseListBean) {
		// Events go to every subscriber, so only responses whose contextClass is this activity and
		// whose URL is the search URL are handled.
		if (responseListBean != null && responseListBean.requestParams.contextClass == getClass()) {
			if (responseListBean.code == 0
					&& responseListBean.requestParams.url
							.equals(APIProtocol.SERVER_MOBILE3 + APIProtocol.SEARCHCOMPANY)) {
				switch (mRefreshMode) {
				case PULL_DOWN_TO_REFRESH:
					if (responseListBean.responseList != null) {
						mData.clear();
						mData.addAll(responseListBean.responseList);
					}
					break;
				case PULL_UP_TO_REFRESH:
					if (responseListBean.responseList != null) {
						mData.addAll(responseListBean.responseList);
					}
					break;
				default:
					break;
				}
				// Advances on every success, including pull-down. A refresh of page 1 leaves
				// pageNum at 2, so the next load-more asks for page 2.
				mRequestBean.pageNum ++;
				mAdapter.notifyDataSetChanged();
				mFooterView.setVisibility(View.VISIBLE);
				// A null page, or one shorter than PAGE_SIZE, removes the footer. For example, 12
				// rows drops it, while exactly 30 keeps it for another load.
				if (responseListBean.responseList == null
						|| responseListBean.responseList.size() < PAGE_SIZE) {
					refreshFooterView(false);
				} else {
					refreshFooterView(true);
				}
				// Runs after the data update, so the empty text shows only when the merged list is
				// really empty.
				if (mData.isEmpty()) {
					showEmptyView();
				}
			}
		}
	}

	/**
	 * 请求结果
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent requestStatusEvent) {
		// Both handled types close the loading dialog, show the error text and turn the footer
		// back to its text. They differ only in the refresh state passed to onRefreshComplete.
		if (requestStatusEvent.requestInfo.contextClass == getClass()) {
			switch (requestStatusEvent.type) {
			case 1:
				if (mPullToRefreshListView != null)
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
				closeLoadingDialog();
				showNetworkErrorView();
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				break;
			case 2:
				if (mPullToRefreshListView != null)
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
				closeLoadingDialog();
				showNetworkErrorView();
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * 没网
	 */
	@Override
	public void onEventMainThread(RequestParamsHolder event) {
		// Same reset as the error handler, so the footer can be tapped again and the refresh
		// indicator stops.
		if (event.requestInfo.contextClass == getClass()) {
			if (mPullToRefreshListView != null)
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
			closeLoadingDialog();
			showNetworkErrorView();
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("deprecation")
	private void refreshFooterView(boolean result) {
		if (result) {
			try {
				mListView.removeFooterView(mFooterView);
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
			mListView.addFooterView(mFooterView);
		}
		if (!result) {
			mListView.removeFooterView(mFooterView);
		}
	}

	private void showEmptyView() {
		// The view is inflated once and reused. Its text is set on every call.
		if (mEmptyView == null) {
			mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_company, null);
			tv_emptytext = (TextView) mEmptyView.findViewById(R.id.tv_emptytext);
		}
		tv_emptytext.setText(R.string.search_empty);
		if (mPullToRefreshListView != null)
			mPullToRefreshListView.setEmptyView(mEmptyView);
	}

	/**
	 * Shares mEmptyView and tv_emptytext with showEmptyView, whichever runs first inflates them,
	 * so the empty and error states differ only in their text.
	 */
	private void showNetworkErrorView() {
		if (mEmptyView == null) {
			mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_company, null);
			tv_emptytext = (TextView) mEmptyView.findViewById(R.id.tv_emptytext);
		}
		tv_emptytext.setText(R.string.network_error2);
		if (mPullToRefreshListView != null)
			mPullToRefreshListView.setEmptyView(mEmptyView);
	}
}
