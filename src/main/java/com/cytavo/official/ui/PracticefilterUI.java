/*
 * Shows a paged list of internship positions from the job-filter service and lets the user narrow
 * it with city, position-type and salary dictionary dialogs, or with a separate search screen
 * whose choices come back as a SearchContentEvent. Every filter change rewrites postionRequest,
 * resets it to page 1 and calls requestPositionData. The network callback sorts each reply into
 * one of three outcomes and hands it to MyHandler, which owns the list, footer and empty-view
 * updates. The footer's presence marks that another page may exist; both the footer click and
 * LoadNextEvent from the job detail screen use it to load more. jids mirrors the loaded position
 * ids so the detail screen can page through them.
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
import com.cytavo.official.adapters.SearchPractice2Adapter;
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

/**
 * 实习筛选 列表UI
 */
public class PracticefilterUI extends BaseCustomTitleActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		DictDialogImpl.DictItemClickListener {

	private SearchPractice2Adapter mPositionAdapter = null;
	private View mSearchMoreBtn;
	private TextView mSearchMoreText;
	private View mSearchProgress;
	/**
	 * Request body serialized on every call; page and pageSize are rewritten on each reset, and
	 * the other fields keep their last filter values.
	 */
	SearchPostion2RequestBean postionRequest = null;
	/**
	 * All rows loaded so far across pages; the adapter is given this same list.
	 */
	List<SearchPostion2Bean> positionList;
	/**
	 * Last page parsed from the server, read again by the handler to size the footer decision.
	 */
	List<SearchPostion2Bean> positiontempList;
	private static final int REQUEST_DATA_SUCCESS = 1;
	private static final int HASNODATA = 2;
	private static final int EMPTY = 3;

	/**
	 * Empty-state container, shown with tv_emptytext for "no results" and network errors.
	 */
	private LinearLayout emtytext;
	private TextView tv_emptytext;
	private MyHandler mHandler = new MyHandler();
	private ListView mListView;
	private View mFooterView;
	LinearLayout ll_postionType, ll_addressLayout, ll_saleryLayout,
			ll_degreeLayout;
	TextView postionType, addressLayout, saleryLayout, degreeLayout;

	/**
	 * 筛选类型
	 */
	public enum FilterType {
		/**
		 * 职位类别
		 */
		Jobtype(1),
		/**
		 * 所在城市
		 */
		City(2),

		/**
		 * 薪资要求
		 */
		PracticeSalery(3),
		/**
		 * 学历要求
		 */
		Xueli(4);

		private FilterType(int val) {

		}
	}

	/**
	 * Set by each show* method before its dialog opens, so onDictItemClick knows which filter the
	 * chosen item belongs to.
	 */
	private FilterType filterType = FilterType.Jobtype;
	/**
	 * Current search choices, passed to PositionMostSearch and replaced whole by an incoming
	 * SearchContentEvent.
	 */
	private SearchContentEvent mPositionSearchContent = new SearchContentEvent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.practic_list_layout,
				getString(R.string.practice_title));
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.praListView);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		mListView = mPullToRefreshListView.getRefreshableView();

        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());

		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.bg_list_item_background_selector);
		titleRightImg.setOnClickListener(this);
		titleRightImg.setVisibility(View.VISIBLE);
		findViewById(R.id.btnBack).setVisibility(View.VISIBLE);
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ll_postionType = (LinearLayout) findViewById(R.id.ll_postionType);
		ll_addressLayout = (LinearLayout) findViewById(R.id.ll_addressLayout);
		ll_saleryLayout = (LinearLayout) findViewById(R.id.ll_saleryLayout);
		ll_degreeLayout = (LinearLayout) findViewById(R.id.ll_degreeLayout);

		postionType = (TextView) findViewById(R.id.postionType);
		addressLayout = (TextView) findViewById(R.id.addressLayout);
		saleryLayout = (TextView) findViewById(R.id.saleryLayout);
		degreeLayout = (TextView) findViewById(R.id.degreeLayout);

		ll_postionType.setOnClickListener(this);
		ll_addressLayout.setOnClickListener(this);
		ll_saleryLayout.setOnClickListener(this);
		ll_degreeLayout.setOnClickListener(this);

		emtytext = (LinearLayout) findViewById(R.id.emtytext);
		tv_emptytext = (TextView) findViewById(R.id.tv_emptytext);
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mSearchMoreBtn.setOnClickListener(this);

		// Must run before the first request: it creates positionList, which the success callback
		// clears and reads, and fixes paging to page 1 of 30.
		initRequstBean();

		// The first load counts as a search, so the list is cleared and the progress dialog shown.
		requestPositionData(true, true);
	}

	private void initRequstBean() {
		positionList = new ArrayList<SearchPostion2Bean>();
		if (postionRequest == null) {
			postionRequest = new SearchPostion2RequestBean();
		}
		// Resetting page here keeps a reused request bean from resuming at a later page.
		postionRequest.page = 1;
		postionRequest.pageSize = 30;
	}

	/**
	 * 刷新 FooterView
	 * 
	 * @param isShow
	 */
	private void refreshFooterView(boolean isShow) {
		// Removing first means a repeated show call leaves exactly one footer rather than stacking
		// copies; a failed removal is only logged.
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

	/**
	 * Time of the last accepted row tap, used to drop taps less than 1000 ms apart.
	 */
	private long lastClick = 0l;

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions count header views, so subtracting them gives the index into positionList.
		position -= mListView.getHeaderViewsCount();
		if (System.currentTimeMillis() - lastClick > 1000) {
			lastClick = System.currentTimeMillis();
			try {
				if (positionList != null && positionList.size() > 0)
					if (positionList.size() > position) {
						SearchPostion2Bean bean = positionList.get(position);

						if (bean != null) {
							Intent in = new Intent(mContext, JobInfoActivity.class);
							// The detail screen gets the whole jids array plus the tapped index
							// rather than the bean, so it can page to neighbouring positions.
							in.putExtra("jids", jids);
							in.putExtra("clickIndex", position);
							in.putExtra("classname", "PracticefilterUI");
							// Request code 1 is the one onActivityResult checks before rebuilding
							// jids and restoring the scroll position.
							startActivityForResult(in, 1);
						}
					}
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}

		}

	}

	/**
	 * 显示所在城市
	 */
	private void showCityDialog() {
		filterType = FilterType.City;
		// The true flag adds an unlimited entry, which arrives in onDictItemClick with id 0.
		showIDictDlg(
				IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
				DictDataManager.DictType.CITY1,
				"所在城市",
				true);

	}

	/**
	 * 显示职位类别 弹出框
	 */
	private void showJobType() {
		filterType = FilterType.Jobtype;
		showIDictDlg(
				IDictDialog.DictDialogType.THIRD_DICT_DIALOG,
				DictDataManager.DictType.POSITION_FUNCTION,
				"职位类别",
				true);

	}

	/**
	 * 显示 实习 薪资
	 */
	private void showSalery() {
		filterType = FilterType.PracticeSalery;
		showIDictDlg(
				IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
				DictDataManager.DictType.PRACTICE_MONTH_SALARY,
				"薪资",
				false);

	}

	/**
	 * 显示学历弹出窗口
	 */
	private void showXueLiType() {
		filterType = FilterType.Xueli;
		showIDictDlg(
				IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
				DictDataManager.DictType.ASSETS_DEGREE,
				"学历",
				true);

	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_addressLayout:
			showCityDialog();
			break;

		case R.id.footer: // 加載更多
			// A visible progress bar means a page request is already running, so a second tap is
			// ignored.
			if (mSearchProgress.getVisibility() == View.VISIBLE) {
				return;
			}
			mSearchMoreText.setVisibility(View.GONE);
			mSearchProgress.setVisibility(View.VISIBLE);

			// With no rows loaded the page is not advanced; the footer stays in its loading state.
			if (positionList != null && positionList.size() > 0) {
				// The page is bumped before the request; noNetwork undoes it so a retry asks for
				// the same page.
				postionRequest.page++;
				requestPositionData(false, false);
			}
			break;
		case R.id.title_right_img: // 进入搜索页面
			HashMap<String,String> map = new HashMap<String,String>();
			map.put(getResources().getString(R.string.search_job_clicked), "点按全职、实习、兼职（全量）列表页右上角搜索按钮");
			MobclickAgent.onEvent(mContext,getResources().getString(R.string.search_clicked),map);
			Intent in = new Intent(mContext, SearchActivity.class);
			in.putExtra("intent_search_type", 2); // 表示从实习页面进入搜索页面
			startActivity(in);

			DisplayUtil.setActivityOpenAnim(this);
			break;

		case R.id.ll_postionType:
			showJobType();
			break;

		case R.id.ll_saleryLayout:
			showSalery();
			break;

		case R.id.ll_degreeLayout:
			// This entry opens the full search screen with the current choices instead of the
			// degree dialog.
			Intent it = new Intent(mContext, PositionMostSearch.class);
			it.putExtra("get_select_key", mPositionSearchContent);
			it.putExtra("from_key", 2);
			startActivity(it);
			break;

		default:
			break;
		}
	}

	/**
	 * 请求职位信息
	 */
	private void requestPositionData(boolean showProgressbar,
			final boolean isSearch) {
		// showProgressbar controls the loading dialog; isSearch marks a fresh result set (clear
		// and replace) versus a further page (append).
		NetworkManager
				.getInstance(mContext)
				.asyncPostRequest(
						APIProtocol.JOB_FILTER_SERVICE
								+ APIProtocol.SO_INTERN_JOBS,
						JsonUtil.toJson(postionRequest),
						null,
						new BaseJSONInterpret(PracticefilterUI.this,showProgressbar) {

							@Override
							public void handleSuccess(String json) {

								positiontempList = JsonUtil
										.parseSearchPostion2List(json);
								if (positiontempList != null) {
									// Clearing here means an empty fresh search leaves
									// positionList empty, so it reaches HASNODATA rather than
									// EMPTY.
									if (isSearch) { // 点击底下筛选
										positionList.clear();
									}
									// Example: page 3 returns 0 items while 60 are shown, giving
									// EMPTY; page 1 of a new search returns 0, giving HASNODATA;
									// any non-empty page gives REQUEST_DATA_SUCCESS. A null parse
									// result sends no message.
									if (positiontempList.size() <= 0
											&& positionList.size() <= 0) {
										mHandler.sendEmptyMessage(HASNODATA);
									} else if (positiontempList.size() == 0
											&& positionList.size() != 0) {
										mHandler.sendEmptyMessage(EMPTY);
									} else {
										Message message = mHandler
												.obtainMessage();
										message.what = REQUEST_DATA_SUCCESS;
										message.obj = positiontempList;
										// arg1 carries isSearch so the handler knows whether to
										// clear before appending.
										message.arg1 = isSearch ? 1 : 0;
										mHandler.sendMessage(message);
									}
								}
							}

							@Override
							public void noNetwork() {
								super.noNetwork();
								closeLoadingDialog();
								// Only page loads restore the footer and page counter; a failed
								// search just shows the error text.
								if (!isSearch) {
									postionRequest.page--;
									mSearchProgress.setVisibility(View.GONE);
									mSearchMoreText.setVisibility(View.VISIBLE);
								}
								tv_emptytext.setText(R.string.network_error2);
								emtytext.setVisibility(View.VISIBLE);

							}
						});
	}

	@Override
	public void onDictItemClick(DictUnit dictUnit) {
		// Any filter change starts again from page 1 before the matching case issues the request.
		postionRequest.page = 1;
		switch (filterType) {
		case Jobtype:
			// Dictionary id 0 is the unlimited choice; the request encodes it as -1 here, as -1
			// for salary and degree, and as "0" for city.
			if (dictUnit.id == 0) {
				postionRequest.positionFunction = -1;
				postionType.setText("不限");
			} else {
				postionRequest.positionFunction = dictUnit.id;
				postionType.setText(dictUnit.name);
			}
			mPositionSearchContent.category = dictUnit.id;
			mPositionSearchContent.categoryName = dictUnit.name;
			postionType.setTextColor(getResources().getColor(R.color.title_bg));
			requestPositionData(true, true);

			break;

		case City:

			if (dictUnit.id == 0) {
				postionRequest.city = "0";
				addressLayout.setText("不限");
			} else {
				postionRequest.city = String.valueOf(dictUnit.id);
				addressLayout.setText(dictUnit.name);
			}
			mPositionSearchContent.city = dictUnit.id;
			mPositionSearchContent.cityName = dictUnit.name;
			addressLayout.setTextColor(getResources().getColor(R.color.title_bg));
			requestPositionData(true, true);

			break;

		case PracticeSalery:

			if (dictUnit.id == 0) {
				postionRequest.salary = -1;
				saleryLayout.setText("不限");
			} else {
				postionRequest.salary = dictUnit.id;
				saleryLayout.setText(dictUnit.name);
			}
			
			mPositionSearchContent.salary = dictUnit.id;
			mPositionSearchContent.salaryName = dictUnit.name;
			// The salary item's flag is looked up in PRACTICE_SALARY2; a "日薪" (daily) name sets
			// unit 2 for both the request and the saved choices, and any other name sets 4.
			String unit = DictDataManager.getNameById(mContext, DictDataManager.DictType.PRACTICE_SALARY2, dictUnit.flag);
			if("日薪".equals(unit)){
				mPositionSearchContent.salaryUnit = 2;
				postionRequest.salaryUnit = 2;
			}else{
				mPositionSearchContent.salaryUnit = 4;
				postionRequest.salaryUnit = 4;
			}
			saleryLayout
					.setTextColor(getResources().getColor(R.color.title_bg));
			requestPositionData(true, true);

			break;

		case Xueli:
			if (dictUnit.id == 0) {
				// Unlike the other cases, degree changes only the request and the label, not
				// mPositionSearchContent.
				postionRequest.degree = -1;
				degreeLayout.setText("不限");
			} else {
				postionRequest.degree = dictUnit.id;
				degreeLayout.setText(dictUnit.name);
			}
			degreeLayout.setTextColor(getResources().getColor(R.color.title_bg));
			requestPositionData(true, true);

			break;
		default:
			break;
		}

	}

	private void showIDictDlg(IDictDialog.DictDialogType type, DictDataManager.DictType dictType,
			String title, boolean isAdd) {
		// The factory picks a one-, two- or three-level dialog from type; results come back
		// through onDictItemClick.
		IDictDialog idDictDialog = DictDialogFactory.createDictDialog(type,
				mContext, dictType);
		if (isAdd) {
			idDictDialog.setUnLimit();
		}
		idDictDialog.setTitle(title);
		idDictDialog.setonItemClickListener(this);
		idDictDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// -1 equals Activity.RESULT_OK; paging inside the detail screen may have left jids holding
		// only the last page, so it is rebuilt from the full list.
		if (1 == requestCode && -1 == resultCode) {

			jids = new String[positionList.size()];
			int j = positionList.size();
			for (int i = 0; i < j; i++) {
				jids[i] = positionList.get(i).getJid();
			}

			if (data != null) {
				// Rows 0 to 3 are treated as near the top and scroll to 0; example: clickIndex 7
				// selects row 7, clickIndex 2 selects row 0.
				final int clickIndex = data.getIntExtra("clickIndex", 0);

				if (clickIndex >= 4) {
					// Posting defers the selection until the list has finished its current layout
					// pass.
					mListView.post(new Runnable() {
						public void run() {
							mListView.requestFocusFromTouch();
							mListView.setSelection(clickIndex);
						}
					});
				} else {
					mListView.post(new Runnable() {
						public void run() {
							mListView.requestFocusFromTouch();
							mListView.setSelection(0);
						}
					});
				}
			}
		}
	}

	/**
	 * Runs on the main thread because the handler is created with the activity. The network
	 * callback only posts a message that carries the new page; all list and view changes happen
	 * here.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HASNODATA:
				tv_emptytext.setText(R.string.search_empty);
				emtytext.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;
			case REQUEST_DATA_SUCCESS:
				// The posted page is read back from the message rather than trusted from the
				// field.
				positiontempList = (List<SearchPostion2Bean>) msg.obj;
				if (positiontempList != null) {
					if (msg.arg1 == 1) {
						positionList.clear();
					}
					positionList.addAll(positiontempList);

					// When the load was asked for by the detail screen, jids holds only the new
					// page, which is what LoadNextSuccessEvent delivers; otherwise it covers every
					// loaded row.
					if (inJobInfoDetail) {
						jids = new String[positiontempList.size()];
						int j = positiontempList.size();
						for (int i = 0; i < j; i++) {
							jids[i] = positiontempList.get(i).getJid();
						}
					} else {
						jids = new String[positionList.size()];
						int j = positionList.size();
						for (int i = 0; i < j; i++) {
							jids[i] = positionList.get(i).getJid();
						}
					}
				}
				emtytext.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);

				// A full page suggests more may follow: 30 items with pageSize 30 keeps the
				// footer, 12 items removes it, and later LoadNextEvents then report empty.
				if (positiontempList != null
						&& positiontempList.size() >= postionRequest.pageSize) {
					refreshFooterView(true);
				} else {
					refreshFooterView(false);
				}

				// The adapter is created once and reused; later pages only refresh it.
				if (mPositionAdapter == null) {
					mPositionAdapter = new SearchPractice2Adapter(mContext,
							positionList);

					mListView.setAdapter(mPositionAdapter);

				}

				mPositionAdapter.setData(positionList);

				mPositionAdapter.notifyDataSetChanged();

				// The flag is cleared before posting so the next ordinary load rebuilds jids from
				// the full list.
				if (inJobInfoDetail) {
					inJobInfoDetail = false;
					LoadNextSuccessEvent loadNextSuccessEvent = new LoadNextSuccessEvent();
					loadNextSuccessEvent.jids = jids;
					loadNextSuccessEvent.classname = "PracticefilterUI";
					EventBus.getDefault().post(loadNextSuccessEvent);
				}
				break;
			case EMPTY:
				// An empty extra page ends paging for both this list and a waiting detail screen.
				inJobInfoDetail = false;
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				refreshFooterView(false);
				LoadNextEmptyEvent loadNextEmptyEvent = new LoadNextEmptyEvent();
				EventBus.getDefault().post(loadNextEmptyEvent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * True while a page requested through LoadNextEvent is in flight.
	 */
	private boolean inJobInfoDetail;
	/**
	 * Position ids in list order, built from positionList or, for detail-screen paging, from the
	 * latest page only.
	 */
	private String[] jids;

	public void onEventMainThread(SearchContentEvent event) {
		if (event == null) {
			return;
		}

		// Only events tagged with fromPositionfilter 2 belong to this screen; others are ignored.
		if (event.fromPositionfilter != 2){
			return;
		}
		mPositionSearchContent = event;
		// A fresh request bean drops every earlier filter; fields whose event value is -1 keep the
		// bean's defaults.
		postionRequest = new SearchPostion2RequestBean();
		postionRequest.page = 1;
		postionRequest.pageSize = 30;
		// Labels change only for non-empty names, so a cleared choice leaves its old label text in
		// place.
		if(!TextUtil.isEmpty(event.categoryName)){
			postionType.setText(event.categoryName);
			postionType.setTextColor(getResources().getColor(R.color.title_bg));
		}
		if(!TextUtil.isEmpty(event.cityName)){
			addressLayout.setText(event.cityName);
			addressLayout.setTextColor(getResources().getColor(R.color.title_bg));
		}
		if(!TextUtil.isEmpty(event.salaryName)){
			saleryLayout.setText(event.salaryName);
			saleryLayout.setTextColor(getResources().getColor(R.color.title_bg));
		}
		if (event.category != -1)
			postionRequest.positionFunction = event.category;

		if (event.city != -1)
			postionRequest.city = String.valueOf(event.city);

		if (event.salary != -1)
			postionRequest.salary = event.salary;

		if (event.corpQuality != -1)
			postionRequest.quality = event.corpQuality;

		if (event.degree != -1)
			postionRequest.degree = event.degree;

		if (event.industry != -1)
			postionRequest.industry = event.industry;

		if (event.experience != -1)
			postionRequest.experience = event.experience;
		requestPositionData(true, true);
	}

	
	public void onEventMainThread(LoadNextEvent event) {
		if (event == null) {
			return;
		}
		// Events meant for other lists are ignored by class name; a null classname would throw
		// here.
		if (event.classname.equals("PracticefilterUI")) {
			// The footer doubles as the "more pages" flag: with it present the next page is
			// fetched and announced later through LoadNextSuccessEvent or LoadNextEmptyEvent,
			// without it emptiness is reported at once.
			if (mListView.getFooterViewsCount() != 0) {
				inJobInfoDetail = true;
				postionRequest.page++;
				requestPositionData(false, false);
			} else {
				LoadNextEmptyEvent loadNextEmptyEvent = new LoadNextEmptyEvent();
				EventBus.getDefault().post(loadNextEmptyEvent);
			}
		}
	}

	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {

			// Refresh restarts paging and, as a search, replaces the list with page 1.
			postionRequest.page = 1;
			requestPositionData(true, true);

		}

		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The list is set to pull-down only; this just ends any refresh state if reached.
            mPullToRefreshListView.onRefreshComplete();
        }
	}
}
