/*
 * Shows a paged list of full-time job search results that can be narrowed by job category, city
 * and salary through dictionary dialogs, plus a separate conditions screen. Each filter choice is
 * written into postionRequest, paging is reset to page 1, and requestPositionData posts the
 * request as JSON. The network callback sorts the reply into three cases and posts a message to
 * MyHandler, which updates positionList, the jids array, the footer and the adapter on the main
 * thread. EventBus handlers let other screens apply conditions or ask for the next page, and
 * results are sent back as LoadNextSuccessEvent or LoadNextEmptyEvent.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.PositionFilterAdapter;
import com.cytavo.official.bean.SearchPostion2Bean;
import com.cytavo.official.bean.SearchPostion2RequestBean;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.eventbus.LoadNextEmptyEvent;
import com.cytavo.official.eventbus.LoadNextEvent;
import com.cytavo.official.eventbus.LoadNextSuccessEvent;
import com.cytavo.official.eventbus.SearchContentEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.DisplayUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PositionfilterUI extends BaseCustomTitleActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, DictDialogImpl.DictItemClickListener {

	/**
	 * Built over positionList itself, so clearing or appending to that list followed by
	 * notifyDataSetChanged is what refreshes the rows.
	 */
	private PositionFilterAdapter mPositionAdapter = null;

	public static final String TAG = "PositionFilterUI";

	/**
	 * Holds both the active filters and the paging state; initRequstBean resets only page and
	 * pageSize, so filters survive a refresh.
	 */
	public SearchPostion2RequestBean postionRequest = null;
	/**
	 * Cleared when a fresh search result arrives and appended to for later pages; item clicks
	 * index into it directly.
	 */
	List<SearchPostion2Bean> positionList = new ArrayList<SearchPostion2Bean>();
	/**
	 * Message codes for MyHandler: a page with data, a fresh search with no results, and a later
	 * page with no results.
	 */
	private static final int REQUEST_DATA_SUCCESS = 1;
	private static final int HASNODATA = 2;
	private MyHandler mHandler = new MyHandler();;

	private static final int EMPTY = 3;// 下一页没有数据

	private ListView mListView;
	private View mSearchProgress;
	private View mSearchMoreBtn;
	private TextView mSearchMoreText;
	private View mFooterView;
	private LinearLayout emtytext;
	private TextView tv_emptytext;

	LinearLayout ll_postionType;
	LinearLayout ll_addressLayout;
	LinearLayout ll_saleryLayout;
	LinearLayout ll_workyearsLayout;

	TextView postionType;
	TextView addressLayout;
	TextView saleryLayout;
	TextView workyearsLayout;

	/**
	 * Records which dictionary dialog is open, so that onDictItemClick knows which request field
	 * the picked unit sets; the int passed to each constant is not stored.
	 */
	public enum FilterType {
		Jobtype(1), City(2), Salery(3), Exp(4);
		private FilterType(int type) {
		}
	};

	private FilterType filterType = FilterType.Jobtype;
	/**
	 * Mirrors the chosen filter ids and names; it is handed to PositionMostSearch and replaced
	 * wholesale by an incoming SearchContentEvent.
	 */
	private SearchContentEvent mPositionSearchContent = new SearchContentEvent();

	/**
	 * 职位id列表
	 */
	private String[] jids;
	/**
	 * The most recently parsed page, kept apart from positionList so MyHandler can tell how many
	 * rows the last load returned.
	 */
	List<SearchPostion2Bean> positiontempList;
	/**
	 * Time of the last accepted item click, used for the one-second debounce in onItemClick.
	 */
	private long lastClick;
	/**
	 * True while a next page is loaded on behalf of a LoadNextEvent; it makes MyHandler put only
	 * the new page's ids into jids and post LoadNextSuccessEvent.
	 */
	private boolean inJobInfoDetail;

	/**
	 * 城市字典
	 */
	private void showCityDialog() {

		// Must be set before the dialog opens, because onDictItemClick branches on it.
		filterType = FilterType.City;

		showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
				DictDataManager.DictType.CITY1, "所在城市", true);
	}

	/**
	 * 薪资字典.
	 */
	private void showSalary() {

		filterType = FilterType.Salery;

		showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
				DictDataManager.DictType.SALARY, "薪资", true);
	}

	/**
	 * 职位分类字典
	 */
	private void showJobType() {
		filterType = FilterType.Jobtype;
		showIDictDlg(IDictDialog.DictDialogType.THIRD_DICT_DIALOG,
				DictDataManager.DictType.POSITION_FUNCTION, "职位类别", true);
	}

	/**
	 * 工作年限字典.
	 */
	private void showWorkYear() {

		// Sets the branch for onDictItemClick; the experience row in onClick opens
		// PositionMostSearch rather than this dialog.
		filterType = FilterType.Exp;

		showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
				DictDataManager.DictType.WORKYEAR, "工作经验", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局文件
		setContentView(R.layout.postion_list_layout, getString(R.string.postion_title));
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.praListView);

		// Only pull-down is enabled, so pulling refreshes from page 1 and further pages come from
		// the footer button instead.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());

		// 设置ListView自带的分割线隐藏
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.bg_list_item_background_selector);

		titleRightImg.setOnClickListener(this);
		titleRightImg.setVisibility(View.VISIBLE);

		findViewById(R.id.btnBack).setVisibility(View.VISIBLE);
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PositionfilterUI.this.onBackPressed();
			}
		});

		ll_postionType = (LinearLayout) findViewById(R.id.ll_postionType);
		ll_addressLayout = (LinearLayout) findViewById(R.id.ll_addressLayout);
		ll_saleryLayout = (LinearLayout) findViewById(R.id.ll_saleryLayout);
		ll_workyearsLayout = (LinearLayout) findViewById(R.id.ll_workyearsLayout);

		postionType = (TextView) findViewById(R.id.postionType);
		addressLayout = (TextView) findViewById(R.id.addressLayout);
		saleryLayout = (TextView) findViewById(R.id.saleryLayout);
		workyearsLayout = (TextView) findViewById(R.id.workyearsLayout);

		ll_postionType.setOnClickListener(this);
		ll_addressLayout.setOnClickListener(this);
		ll_saleryLayout.setOnClickListener(this);
		ll_workyearsLayout.setOnClickListener(this);

		emtytext = (LinearLayout) findViewById(R.id.emtytext);
		tv_emptytext = (TextView) findViewById(R.id.tv_emptytext);

		// The footer carries the load-more button and its progress bar; it is added before
		// setAdapter so the list shows it.
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mSearchMoreBtn.setOnClickListener(this);
		mListView.addFooterView(mFooterView);

		mPositionAdapter = new PositionFilterAdapter(mContext, positionList);
		mListView.setAdapter(mPositionAdapter);
		// Hidden until MyHandler receives a full page of 30 rows.
		mSearchMoreBtn.setVisibility(View.GONE);

		initRequstBean();
		requestPositionData(true, true);
	}

	/**
	 * 初始化请求的Bean
	 */
	private void initRequstBean() {
		if (postionRequest == null) {
			postionRequest = new SearchPostion2RequestBean();
		}
		// Paging restarts at page 1 with 30 rows per page; MyHandler's threshold of 30 for showing
		// the footer matches this pageSize.
		postionRequest.page = 1;
		postionRequest.pageSize = 30;
	}

	/**
	 * 
	 * @Description 显示或隐藏更多页脚
	 * @param isShow
	 *            显示或隐藏页脚
	 */
	private void refreshFooterView(boolean isShow) {
		try {
			if (isShow) {
				mSearchMoreBtn.setVisibility(View.VISIBLE);
			} else {
				mSearchMoreBtn.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions from the list count header views, so they are shifted to index positionList; a
		// click on the footer maps to positionList.size() and fails the bounds check below.
		position -= mListView.getHeaderViewsCount();
		// Taps within 1000 ms of the last accepted one are dropped, e.g. a second tap 600 ms later
		// does nothing.
		if ((System.currentTimeMillis() - lastClick) <= 1000) {
			return;
		}
		lastClick = System.currentTimeMillis();
		try {
			if (positionList != null && positionList.size() > 0
					&& positionList.size() > position) {
				SearchPostion2Bean bean = positionList.get(position);
				if (bean != null) {
					MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Job_list_jd) /* 点击职位搜索结果item数 */);
					Intent in = new Intent(mContext, JobInfoActivity.class);
					// The detail screen gets every loaded job id and the tapped index; the
					// "PositionfilterUI" name is the same value that LoadNextEvent must carry for
					// this screen to answer.
					in.putExtra("jids", jids);
					in.putExtra("clickIndex", position);
					in.putExtra("classname", "PositionfilterUI");
					// Request code 1 is the one onActivityResult checks for.
					startActivityForResult(in, 1);
				}
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * 列表下拉刷新监听器
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Resets to page 1 and replaces the list, the same path a filter change takes.
			initRequstBean();
			requestPositionData(true, true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Pull-up is not enabled, so this only ends the refresh indicator.
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
			case R.id.ll_postionType:
				showJobType();
				break;
			case R.id.ll_addressLayout:
				showCityDialog();
				break;
			case R.id.ll_saleryLayout:
				showSalary();
				break;
			case R.id.ll_workyearsLayout:
				// Opens the conditions screen with the current choices; from_key 1 pairs with the
				// fromPositionfilter == 1 check in onEventMainThread(SearchContentEvent).
				it = new Intent(mContext, PositionMostSearch.class);
				it.putExtra("get_select_key", mPositionSearchContent);
				it.putExtra("from_key", 1);
				startActivity(it);
				break;
			case R.id.footer:
				// A visible progress bar means a page load is already in flight, so repeated taps
				// start no second request.
				if (mSearchProgress.getVisibility() == View.VISIBLE) {
					return;
				} else {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);

					if (positionList != null && positionList.size() > 0) {
						// The page number is raised before the request; noNetwork lowers it again
						// if the load fails.
						postionRequest.page = postionRequest.page + 1;
						requestPositionData(false, false);
					}
				}
				break;
			case R.id.title_right_img:// 全量搜索
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(getResources().getString(R.string.search_job_clicked),
						"点按全职、实习、兼职（全量）列表页右上角搜索按钮");
				/* 点击搜索 */
				MobclickAgent.onEvent(mContext, getResources().getString(R.string.search_clicked), map);
				it = new Intent(mContext, SearchActivity.class);
				it.putExtra("intent_search_type", 2);
				startActivity(it);
				DisplayUtil.setActivityOpenAnim(PositionfilterUI.this);
				break;
		}
	}

	/**
	 * Loads one page for the current postionRequest. isSearch true means the result replaces
	 * positionList and false means it is appended as the next page. The parsed page is carried to
	 * MyHandler in the message itself, so a second response cannot overwrite it.
	 */
	private void requestPositionData(boolean showProgressbar, final boolean isSearch) {
		// The whole request bean, filters and page, is sent as the JSON body of an asynchronous
		// POST.
		NetworkManager.getInstance(mContext).asyncPostRequest(APIProtocol.JOB_FILTER_SERVICE + APIProtocol.FILTEFULLTIMEJOBS,
				JsonUtil.toJson(postionRequest), null, new BaseJSONInterpret(this, showProgressbar) {

					@Override
					public void handleSuccess(String json) {
						// A null parse result posts no message at all, so the screen keeps its
						// current state.
						positiontempList = JsonUtil.parseSearchPostion2List(json);
						if (positiontempList != null) {
							if (isSearch) {
								positionList.clear();
							}
							// The clear above runs first, so a fresh search with zero results
							// shows the empty view. A later page with zero results posts EMPTY,
							// which ends the page load.
							if (positiontempList.size() <= 0 && positionList.size() <= 0) {
								mHandler.sendEmptyMessage(HASNODATA);
								return;
							} else if (positiontempList.size() == 0 && positionList.size() != 0) {
								mHandler.sendEmptyMessage(EMPTY);
								return;
							}
							Message message = mHandler.obtainMessage();
							message.what = REQUEST_DATA_SUCCESS;
							message.obj = positiontempList;
							// arg1 tells MyHandler whether to replace the list (1) or append to it
							// (0).
							message.arg1 = isSearch ? 1 : 0;
							mHandler.sendMessage(message);
						}
					}

					@Override
					public void noNetwork() {
						super.noNetwork();
						closeLoadingDialog();
						// A failed next-page load lowers the page number again and restores the
						// footer text, e.g. page 3 fails, page becomes 2, and the next tap asks
						// for 3 again.
						if (!isSearch) {
							postionRequest.page--;
							mSearchProgress.setVisibility(View.GONE);
							mSearchMoreText.setVisibility(View.VISIBLE);
						}
						// The empty view shows the network error for both fresh and next-page
						// loads.
						tv_emptytext.setText(R.string.network_error2);

						emtytext.setVisibility(View.VISIBLE);
					}
				});
	}

	@Override
	public void onDictItemClick(DictUnit dictUnit) {
		switch (filterType) {
			case Jobtype:
				// A unit with id 0 is treated as unlimited: numeric fields get -1 and the city
				// gets an empty string, while mPositionSearchContent keeps the raw id 0.
				if (dictUnit.id == 0) {
					postionRequest.positionFunction = -1;
					postionType.setText("不限");
				} else {
					postionRequest.positionFunction = dictUnit.id;// 职位类别(只显示三级类别)
					postionType.setText(dictUnit.name);
				}
				mPositionSearchContent.category = dictUnit.id;
				mPositionSearchContent.categoryName = dictUnit.name;
				postionType.setTextColor(getResources().getColor(R.color.title_bg));
				refreshFooterView(false);
				// Old rows are removed and the footer hidden before the request, so stale results
				// are not shown while the new search loads.
				positionList.clear();
				if (mPositionAdapter != null) {
					mPositionAdapter.notifyDataSetChanged();
				}
				// Resets only paging; the filter field set just above stays in the bean.
				initRequstBean();
				requestPositionData(true, true);
				break;
			case City:
				if (dictUnit.id == 0) {
					postionRequest.city = "";
					addressLayout.setText("不限");
				} else {
					postionRequest.city = String.valueOf(dictUnit.id);// 城市(只显示二级城市)
					addressLayout.setText(dictUnit.name);
				}
				mPositionSearchContent.city = dictUnit.id;
				mPositionSearchContent.cityName = dictUnit.name;
				addressLayout.setTextColor(getResources().getColor(R.color.title_bg));
				refreshFooterView(false);
				positionList.clear();
				if (mPositionAdapter != null) {
					mPositionAdapter.notifyDataSetChanged();
				}
				initRequstBean();
				requestPositionData(true, true);
				break;
			case Salery:
				if (dictUnit.id == 0) {
					postionRequest.salary = -1;
					saleryLayout.setText("不限");
				} else {
					postionRequest.salary = dictUnit.id;// 薪资
					saleryLayout.setText(dictUnit.name);
				}
				mPositionSearchContent.salary = dictUnit.id;
				mPositionSearchContent.salaryName = dictUnit.name;
				saleryLayout.setTextColor(getResources().getColor(R.color.title_bg));
				refreshFooterView(false);
				positionList.clear();
				if (mPositionAdapter != null) {
					mPositionAdapter.notifyDataSetChanged();
				}
				initRequstBean();
				requestPositionData(true, true);
				break;
			case Exp:
				if (dictUnit.id == 0) {
					postionRequest.experience = -1;
					workyearsLayout.setText("不限");
				} else {
					postionRequest.experience = dictUnit.id;// 经验
					workyearsLayout.setText(dictUnit.name);
				}

				// Unlike the other branches, this one leaves mPositionSearchContent unchanged.
				workyearsLayout.setTextColor(getResources().getColor(R.color.title_bg));
				refreshFooterView(false);
				positionList.clear();
				if (mPositionAdapter != null) {
					mPositionAdapter.notifyDataSetChanged();
				}
				initRequstBean();
				requestPositionData(true, true);
				break;
		}

	}

	/**
	 * 弹出数据字典dialog.
	 * 
	 * @param type
	 *            字典dialog类型.
	 * @param dictType
	 *            数据字典类型.
	 * @param title
	 *            标题.
	 * @param isAdd
	 *            是否添加"不限"选项.
	 */
	private void showIDictDlg(IDictDialog.DictDialogType type, DictDataManager.DictType dictType,
			String title, boolean isAdd) {
		// The factory builds the dialog variant for this dictionary; picks are delivered to this
		// activity's onDictItemClick.
		IDictDialog idDictDialog = DictDialogFactory.createDictDialog(type,
				mContext, dictType);
		if (isAdd) {
			// Adds the "不限" choice at the top of the dialog.
			idDictDialog.setUnLimit();
		}
		idDictDialog.setTitle(title);
		idDictDialog.setonItemClickListener(this);
		idDictDialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (1 == requestCode) {
			// -1 is Activity.RESULT_OK.
			if (-1 == resultCode) {

				// Rebuilt from the full list because a next-page load for the detail screen leaves
				// jids holding only that page's ids.
				jids = new String[positionList.size()];
				for (int i = 0, j = positionList.size(); i < j; i++) {
					jids[i] = positionList.get(i).getJid();
				}
				if (data != null) {
					final int clickIndex = data.getIntExtra("clickIndex", 0);
					// An index of 4 or more scrolls the list to that item, while a smaller one,
					// such as 2, returns to the top; both run through post so they take effect
					// after the list lays out.
					if (clickIndex >= 4) {
						mListView.post(new Runnable() {
							public void run() {
								mListView.setSelection(clickIndex);// 把ListView的可视区域移动到选中的Item
								mListView.requestFocusFromTouch();
							}
						});
					} else {
						mListView.post(new Runnable() {
							public void run() {
								mListView.setSelection(0);// 回到列表顶部
								mListView.requestFocusFromTouch();
							}
						});
					}
				}
			}
		}
	}

	// 条件查询回调
	public void onEventMainThread(SearchContentEvent event) {

		// Only events marked for this screen are handled; others are ignored.
		if (event != null && event.fromPositionfilter == 1) {

			mPositionSearchContent = event;
			// A new bean drops every earlier filter, and only fields that are not -1 are copied
			// from the event.
			postionRequest = new SearchPostion2RequestBean();
			postionRequest.page = 1;
			postionRequest.pageSize = 30;

			// A label changes only when the event has a name for it, so an empty name leaves the
			// previous text on screen.
			if (!TextUtil.isEmpty(event.categoryName)) {
				postionType.setText(event.categoryName);
				postionType.setTextColor(getResources().getColor(R.color.title_bg));
			}
			if (!TextUtil.isEmpty(event.cityName)) {
				addressLayout.setText(event.cityName);
				addressLayout.setTextColor(getResources().getColor(R.color.title_bg));
			}
			if (!TextUtil.isEmpty(event.salaryName)) {
				saleryLayout.setText(event.salaryName);
				saleryLayout.setTextColor(getResources().getColor(R.color.title_bg));
			}
			if (event.category != -1) {
				postionRequest.positionFunction = event.category;// 职位类别(只显示三级类别)
			}
			if (event.city != -1) {
				postionRequest.city = String.valueOf(event.city);// 城市(只显示二级城市)
			}
			if (event.salary != -1) {
				postionRequest.salary = event.salary;// 薪资
			}
			if (event.corpQuality != -1) {
				postionRequest.quality = event.corpQuality;// 企业性质
			}
			if (event.degree != -1) {
				postionRequest.degree = event.degree;
			}
			if (event.industry != -1) {
				postionRequest.industry = event.industry;
			}
			if (event.experience != -1) {
				postionRequest.experience = event.experience;// 工作经验

			}

			// Called with isSearch true, so the reply replaces the list even though it is not
			// cleared first.
			requestPositionData(true, true);
		}

	}
	
	/**
	 * 加载下一页
	 * @param event
	 */

	public void onEventMainThread(LoadNextEvent event) {

		// Only requests tagged with this screen's name are answered.
		if (event != null && event.classname.equals("PositionfilterUI")) {
			// A visible footer means the last page was full, so more rows may exist; otherwise
			// LoadNextEmptyEvent is posted at once without a request.
			if (mSearchMoreBtn.getVisibility() == View.VISIBLE) {
				inJobInfoDetail = true;
				postionRequest.page = postionRequest.page + 1;
				requestPositionData(false,false);
			}else {
				LoadNextEmptyEvent loadNextEmptyEvent = new LoadNextEmptyEvent();
				EventBus.getDefault().post(loadNextEmptyEvent);
			}
		}

	}

	/**
	 * 处理数据加载结果
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
				case REQUEST_DATA_SUCCESS:
					// The page travels in the message, not in a shared field, so each message
					// handles the list it was sent with.
					positiontempList = (List<SearchPostion2Bean>) msg.obj;
					if (positiontempList != null) {
						if (msg.arg1 == 1) {
							positionList.clear();
						}
						positionList.addAll(positiontempList);

						// While serving the detail screen, jids holds only the new page, e.g. 60
						// rows loaded and 30 new gives an array of 30 ids.
						if (inJobInfoDetail) {

							jids = new String[positiontempList.size()];
							for (int i = 0, j = positiontempList.size(); i < j; i++) {
								jids[i] = positiontempList.get(i).getJid();
							}
						} else {
							jids = new String[positionList.size()];
							for (int i = 0, j = positionList.size(); i < j; i++) {
								jids[i] = positionList.get(i).getJid();
							}
						}

					}

					emtytext.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mSearchProgress.setVisibility(View.GONE);
					mSearchMoreText.setVisibility(View.VISIBLE);
					// The footer appears only when the page was full, e.g. 30 rows shows it and 12
					// hides it.
					if (positiontempList != null && positiontempList.size() >= 30) {
						refreshFooterView(true);
					} else {
						refreshFooterView(false);
					}

					// 更新数据适配器
					mPositionAdapter.setData(positionList);
					mPositionAdapter.notifyDataSetChanged();

					// The flag is cleared before posting, so a later footer-driven load does not
					// post a second success event.
					if (inJobInfoDetail) {
						inJobInfoDetail = false;
						LoadNextSuccessEvent event = new LoadNextSuccessEvent();
						event.jids = jids;
						event.classname = "PositionfilterUI";
						EventBus.getDefault().post(event);
					}
					break;
				// Reached only for a fresh search with no results; the list is hidden behind the
				// empty message.
				case HASNODATA:
					tv_emptytext.setText(R.string.search_empty);
					emtytext.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					break;

				// A later page came back empty: the footer is hidden so no further pages are
				// requested, and any waiting detail screen is told there is no more.
				case EMPTY:
					inJobInfoDetail = false;
					mSearchProgress.setVisibility(View.GONE);
					mSearchMoreText.setVisibility(View.VISIBLE);
					refreshFooterView(false);
					LoadNextEmptyEvent loadNextEmptyEvent = new LoadNextEmptyEvent();
					EventBus.getDefault().post(loadNextEmptyEvent);
					break;
			}

		}
	}
}
