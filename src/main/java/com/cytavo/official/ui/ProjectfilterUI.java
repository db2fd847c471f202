/*
 * Shows a filterable list of campus projects, with four filter bars (project type, city, industry,
 * major), and loads results in pages of 30 from a POST search. Each filter bar opens a dictionary
 * dialog, and the dialog calls back into onDictItemClick, which writes the pick into the shared
 * request bean and reruns the search. Each response is parsed in the network callback into
 * positiontempList, and a Handler message then applies it on the main thread: filtered rows are
 * appended to positionList, the load-more footer is shown or hidden, and the empty view is swapped
 * in when needed. Pull-down refreshes from page 1, while the footer asks for the next page and
 * gives the page number back if that load fails.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.SearchPro2Adapter;
import com.cytavo.official.bean.SearchPostion2RequestBean;
import com.cytavo.official.bean.SearchPro2Bean;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDataManager.DictType;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.dictdialog.IDictDialog.DictDialogType;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.DisplayUtil;
import com.cytavo.official.util.JsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 校招项目搜索页面
 */
public class ProjectfilterUI extends BaseCustomTitleActivity implements
		android.widget.AdapterView.OnItemClickListener, OnClickListener,
		DictDialogImpl.DictItemClickListener2 {
	/**
	 * Label the dictionary uses for a whole-group entry under a parent; a city pick with this name
	 * searches the whole parent group instead of one city.
	 */
	private static final String ALL_STRING = "全部";
	// 请求数据的结果：成功，没有数据
	private static final int REQUEST_DATA_SUCCESS = 1;
	private static final int HASNODATA = 2;
	/**
	 * Panel shown in place of results when a search finds nothing or the network is down; its
	 * message is set through tv_emptytext.
	 */
	private LinearLayout emtytext;
	/**
	 * Created once, on the first successful response, and after that fed the same positionList
	 * again.
	 */
	private SearchPro2Adapter mPositionAdapter = null;
	// 请求参数
	SearchPostion2RequestBean postionRequest = null;
	/*
	 * 消息控制
	 */
	private MyHandler mHandler = new MyHandler();
	// positiontempList:暂存的list集合，暂时存放的是从网络请求中请求回来的数据，便于根据它来判断是否还有数据
	// mListView：上拉刷新的ListView
	List<SearchPro2Bean> positionList, positiontempList;
	private ListView mListView;
	private View mSearchProgress;
	/**
	 * Labels inside the four filter bars; after a choice each one shows the picked name or 不限.
	 */
	TextView postionType, addressLayout, industyLayout, ProfessionalLayout;
	LinearLayout ll_postionType, ll_addressLayout, ll_industyLayout,
			ll_ProfessionalLayout;
	/**
	 * Load-more row, attached below the list only while the last page came back full; a tap on its
	 * footer view requests the next page.
	 */
	private View mFooterView;
	private TextView mSearchMoreText;
	private View mSearchMoreBtn;
	private TextView tv_emptytext;
	/**
	 * Records which filter's dialog was opened last; each show*Dialog method sets it before the
	 * dialog appears, and onDictItemClick reads it to route the pick.
	 */
	private FilterType filterType = FilterType.Jobtype;

	/**
	 * Builds the industry dialog directly rather than through showIDictDlg, so setUnLimit is not
	 * called for it.
	 */
	private void showHYDialog() {
		filterType = FilterType.Hangye;
		IDictDialog iDictDialog = DictDialogFactory.createDictDialog(
				DictDialogType.SECONDARY_DICT_DIALOG, mContext,
				DictType.INDUSTRY);
		iDictDialog.setonItemClickListener(this);
		iDictDialog.setTitle("所在行业");
		iDictDialog.show();
	}

	/**
	 * Uses CITY2 entries without setUnLimit; onDictItemClick reads the last unit as the pick and
	 * the first as its parent.
	 */
	private void showCityDialog() {
		filterType = FilterType.City;
		showIDictDlg(DictDialogType.SECONDARY_DICT_DIALOG, DictType.CITY2,
				"所在城市", false);
	}

	private void showMajorDialog() {
		filterType = FilterType.Marjor;
		showIDictDlg(DictDialogType.SECONDARY_DICT_DIALOG,
				DictType.ASSETS_STU_MAJOR, "相关专业", true);
	}

	private void showJobType() {
		filterType = FilterType.Jobtype;
		showIDictDlg(DictDialogType.SINGLE_DICT_DIALOG, DictType.JOB_TYPE2, "项目类别", true);
	}

	/**
	 * Shared dialog builder; isAdd true calls setUnLimit, which the project type and major dialogs
	 * ask for and the city dialog does not.
	 */
	private void showIDictDlg(DictDialogType dictDialogType, DictType dictType,
			String title, boolean isAdd) {
		IDictDialog dictDialog = DictDialogFactory.createDictDialog(
				dictDialogType, mContext, dictType);
		dictDialog.setTitle(title);
		if (isAdd) {
			dictDialog.setUnLimit();
		}
		dictDialog.setonItemClickListener(this);
		dictDialog.show();
	}

	/**
	 * Wires the list, filter bars, title search icon and footer to this activity, then starts the
	 * first search with the default filters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_list_layout,
				getString(R.string.project_title));
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.praListView);
		mPullToRefreshListView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
		mListView.setDivider(null);// 去掉分割线
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.selector_career_talk_item);
		titleRightImg.setOnClickListener(this);
		titleRightImg.setVisibility(View.VISIBLE);
		ll_postionType = (LinearLayout) findViewById(R.id.ll_postionType);
		ll_addressLayout = (LinearLayout) findViewById(R.id.ll_addressLayout);
		ll_industyLayout = (LinearLayout) findViewById(R.id.ll_industyLayout);
		ll_ProfessionalLayout = (LinearLayout) findViewById(R.id.ll_ProfessionalLayout);
		postionType = (TextView) findViewById(R.id.postionType);
		addressLayout = (TextView) findViewById(R.id.addressLayout);
		industyLayout = (TextView) findViewById(R.id.industyLayout);
		ProfessionalLayout = (TextView) findViewById(R.id.ProfessionalLayout);
		ll_postionType.setOnClickListener(this);
		ll_addressLayout.setOnClickListener(this);
		ll_industyLayout.setOnClickListener(this);
		ll_ProfessionalLayout.setOnClickListener(this);
		emtytext = (LinearLayout) findViewById(R.id.emtytext);
		tv_emptytext = (TextView) findViewById(R.id.tv_emptytext);

		// The footer is only inflated here; refreshFooterView attaches it once a full page
		// arrives.
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mSearchMoreBtn.setOnClickListener(this);
		// Must run before the first request, because the request body and the list it fills are
		// created here.
		initRequstBean();
		requestPositionData(true, true);
	}

	/**
	 * Resets paging to page 1 with 30 rows per page; an existing request bean is kept, so filters
	 * chosen earlier stay in place, while positionList is always replaced by a fresh empty list.
	 */
	private void initRequstBean() {
		positionList = new ArrayList<SearchPro2Bean>();
		if (postionRequest == null) {
			postionRequest = new SearchPostion2RequestBean();
		}
		postionRequest.page = 1;
		postionRequest.pageSize = 30;
	}

	/**
	 * 过滤出有效的bean实例
	 */
	private List<SearchPro2Bean> filterData(List<SearchPro2Bean> data) {
		// Returns a new list, empty for null or empty input, that drops null beans and beans whose
		// project id is 0; for example, ids 5, 0, 8 leave 5 and 8.
		List<SearchPro2Bean> lldata = new ArrayList<SearchPro2Bean>();
		if (data != null && data.size() > 0) {
			for (SearchPro2Bean bean : data) {
				if (bean != null && bean.getProjectId() != 0) {
					lldata.add(bean);
				}
			}
		}
		return lldata;
	}

	/** 设置更多的footer view的是否可见 */
	private void refreshFooterView(boolean isShow) {
		// Removing before adding keeps the footer from being attached twice when two full pages
		// arrive in a row.
		if (isShow) {
			try {
				mListView.removeFooterView(mFooterView);
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
			mListView.addFooterView(mFooterView);
		}
		if (!isShow) {
			try {
				mListView.removeFooterView(mFooterView);
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
		}
	}

	@Override
	public void onDictItemClick(DictUnit... dictUnits) {
		// All filter dialogs report back here, and filterType (set when a dialog is opened)
		// decides which request field the pick goes into. The last unit is the deepest level
		// picked; id 0 is the "不限" entry. A new pick starts the search again at page 1.
		DictUnit dictUnit = dictUnits[dictUnits.length - 1];
		postionRequest.page = 1;
		switch (filterType) {
		case Jobtype:
			if (dictUnit.id == 0) {
				postionRequest.recruitType = -1;
				postionType.setText("不限");
			} else {
				postionRequest.recruitType = dictUnit.id;
				postionType.setText(dictUnit.name);
			}
			postionType.setTextColor(getResources().getColor(R.color.title_bg));
			requestPositionData(true, true);
			break;
		case City:
			if (dictUnit.id == 0) {
				// An empty city string means no city limit, while the numeric filters use -1 for
				// the same purpose.
				postionRequest.city = "";
				addressLayout.setText("不限");
			} else {
				String name;
				if (ALL_STRING.equals(dictUnit.name)) { // 选中的是全部；
					name = dictUnits[0].name; // 显示父级名字
					postionRequest.city = DictDataManager.getIdListByFlag(
							mContext, DictType.CITY2, dictUnit.flag);
				} else {
					name = dictUnit.name;
					// A single city is sent as its id in text form; for example, id 101 becomes
					// "101".
					postionRequest.city = dictUnit.id + "";
				}
				addressLayout.setText(name);
			}
			addressLayout.setTextColor(getResources()
					.getColor(R.color.title_bg));
			requestPositionData(true, true);
			break;
		case Hangye:
			if (dictUnit.id == 0) {
				postionRequest.industry = -1;
				industyLayout.setText("不限");
			} else {
				postionRequest.industry = dictUnit.id;
				industyLayout.setText(dictUnit.name);
			}
			industyLayout.setTextColor(getResources().getColor(
					R.color.title_bg));
			requestPositionData(true, true);
			break;
		case Marjor:
			if (dictUnit.id == 0) {
				postionRequest.major = -1;
				ProfessionalLayout.setText("不限");
			} else {
				postionRequest.major = dictUnit.id;
				ProfessionalLayout.setText(dictUnit.name);
			}
			ProfessionalLayout.setTextColor(getResources().getColor(
					R.color.title_bg));
			requestPositionData(true, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows shift positions: with one header, a tap on row 1 reads positionList index 0,
		// and the size check stops a tap past the data from reading outside the list.
		position -= mListView.getHeaderViewsCount();
		try {
			if (positionList != null && positionList.size() > 0
					&& positionList.size() > position) {
				SearchPro2Bean bean = positionList.get(position);
				if (null != bean) {
					// Projects with a non-empty H5 link open in the web view; all others open the
					// detail screen keyed by project id.
					if (bean.getH5Url() != null && !"".equals(bean.getH5Url())) {
						Intent intent = new Intent(mContext,
								WebViewActivity.class);
						intent.putExtra("url", bean.getH5Url());
						startActivity(intent);
					} else {
						Intent in = new Intent(mContext,
								ShoolProDetailUI.class);
						in.putExtra("school_id", bean.getProjectId());
						in.putExtra("logourl", bean.getCorpLogo() + "");
						startActivity(in);
					}
				}
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_addressLayout:
			showCityDialog();
			break;
		case R.id.ll_industyLayout:
			showHYDialog();
			break;
		case R.id.footer:
			// A visible spinner marks a load in progress, so a second tap while it shows does
			// nothing.
			if (mSearchProgress.getVisibility() != View.VISIBLE) {
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				// The page number rises only when rows are already shown; handlerError lowers it
				// again if this load fails.
				if (positionList != null && positionList.size() > 0) {
					postionRequest.page = postionRequest.page + 1;
					requestPositionData(false, false);
				}
			}
			break;
		case R.id.title_right_img:
			// umeng打点统计：点按校招、宣讲会（全量）列表页右上角搜索按钮
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(getResources().getString(R.string.search_campus_clicked),
					"点按校招、宣讲会（全量）列表页右上角搜索按钮");
			MobclickAgent.onEvent(mContext,
					getResources().getString(R.string.search_clicked), map);
			Intent in = new Intent(mContext, SearchActivity.class);
			in.putExtra("intent_search_type", 4);
			startActivity(in);
			DisplayUtil.setActivityOpenAnim(this);
			break;
		case R.id.ll_postionType:
			showJobType();
			break;
		case R.id.ll_ProfessionalLayout:
			showMajorDialog();
			break;
		}
	}

	/**
	 * 项目请求
	 * 
	 * @param showProgressbar
	 * @param isSearch
	 */
	private void requestPositionData(final boolean showProgressbar,
			final boolean isSearch) {
		// Posts the whole request bean as JSON, so the current page, the page size and every
		// filter go to the server in one body. showProgressbar is handed to BaseJSONInterpret, and
		// isSearch chooses between replacing and appending. Searches and refreshes pass true,
		// true; the footer passes false, false.
		NetworkManager
				.getInstance(mContext)
				.asyncPostRequest(
						APIProtocol.CAMPUS_PROJECT_SERVICE
								+ APIProtocol.SEARCH_CAMPUS_PROJECTS,
						JsonUtil.toJson(postionRequest), null,
						new BaseJSONInterpret(this, showProgressbar) {
							@Override
							public void handleSuccess(String json) {
								// A search or refresh replaces the list; a footer load appends. A
								// null parse result leaves the screen unchanged, but for a footer
								// load it fails as a lost page does.
								boolean isRefresh = isSearch;
								positiontempList = JsonUtil
										.parseSearchPro2List(json);
								// positionList is cleared here, before the message is posted, so
								// after a search the handler's append starts from an empty list.
								if (positiontempList != null) {
									if (isRefresh)
										positionList.clear();
									// No-data is shown only when both the new page and the list
									// kept so far are empty; an empty later page still takes the
									// success path, which removes the footer.
									if (positiontempList.size() <= 0
											&& positionList.size() <= 0) {
										mHandler.sendEmptyMessage(HASNODATA);
									} else {
										Message message = mHandler
												.obtainMessage();
										message.what = REQUEST_DATA_SUCCESS;
										mHandler.sendMessage(message);
									}
								} else if (!isSearch) {
									handlerError();
								}
							}

							// Runs the base handling first, then closes the loading dialog and
							// puts the network error message in the empty panel; the list itself
							// stays visible.
							@Override
							public void noNetwork() {
								super.noNetwork();
								closeLoadingDialog();
								tv_emptytext.setText(R.string.network_error2);
								emtytext.setVisibility(View.VISIBLE);
							}

							@Override
							public void handlerError() {
								super.handlerError();
								// A footer load that failed (no network, a network error or an
								// unreadable page) gives its page back and frees the footer.
								if (!isSearch) {
									postionRequest.page--;
									mSearchProgress.setVisibility(View.GONE);
									mSearchMoreText.setVisibility(View.VISIBLE);
								}
							}
						});
	}

	/**
	 * Bound to the thread that created it, which is the main thread here because the field is set
	 * while the activity is built; it reads positiontempList, which handleSuccess writes before
	 * sending.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_DATA_SUCCESS:
				emtytext.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				// A page of 30 or more rows, matching pageSize, means more may follow, so the
				// footer is attached; a shorter page, say 12 rows, removes it.
				if (positiontempList != null
						&& positiontempList.size() >= 30) {
					refreshFooterView(true);
				} else {
					refreshFooterView(false);
				}
				// 去除id为0的数据
				List<SearchPro2Bean> temp = filterData(positiontempList);
				if (temp != null) {
					positionList.addAll(temp);
				}
				// After the first page the same adapter is reused, and setData plus
				// notifyDataSetChanged redraw it with the longer list.
				if (mPositionAdapter == null) {
					mPositionAdapter = new SearchPro2Adapter(mContext,
							positionList);
					mListView.setAdapter(mPositionAdapter);
				}
				mPositionAdapter.setData(positionList);
				mPositionAdapter.notifyDataSetChanged();
				break;
			// Hides the list and shows the search-empty message in the panel.
			case HASNODATA:
				tv_emptytext.setText(R.string.search_empty);
				emtytext.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;
			}

		}
	}

	class MyOnRefreshListener implements OnRefreshListener2 {
		/*
		 * 下拉刷新
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// A pull-down repeats the current search from page 1 and replaces the list.
			postionRequest.page = 1;
			requestPositionData(true, true);

		}

		/*
		 * 上拉加载更多
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Pull-up only ends the refresh indicator and loads nothing; more rows come through
			// the footer instead, and onCreate sets the list to pull-down mode only.
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Tags which filter dialog is open; the number passed to each constant is not stored.
	 */
	public enum FilterType {
		Jobtype(1), City(2), Hangye(3), Marjor(4);
		private FilterType(int value) {

		}
	}
}
