/*
 * Shows a paged list of career talks that can be filtered by city, time mode, industry and tag
 * picked from dictionary dialogs. onCreate builds the views, adapter and listeners, then asks for
 * page 1. Each filter pick, pull-down refresh or footer tap sets currentPage and currentMode and
 * then calls getCareerTalkList. That method posts the request; results come back as EventBus
 * events on the main thread. There, currentMode decides whether the shared list backing the
 * adapter is replaced or appended to, and the error handlers roll back a failed load-more page.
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
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.CareerTalkFilterAdapter;
import com.cytavo.official.bean.CareerTalkRequestBean;
import com.cytavo.official.bean.CareerTalkResponseBean;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 筛选宣讲会
 */
public class CareerTalkFilterUI extends BaseCustomTitleActivity {
	private ListView listView;
	private CareerTalkFilterAdapter adapter;
	private LinearLayout ll_city, ll_time, ll_industy, ll_tag;
	private TextView tv_city, tv_time, tv_industy, tv_tag;
	public static final int PULL_DOWN_TO_REFRESH = 1;
	public static final int PULL_UP_TO_LOAD_MORE = 2;
	/**
	 * Set by each show*Dialog method just before the dialog opens, and read in the shared dialog
	 * callback to decide which filter a picked item updates.
	 */
	private FilterType filterType = FilterType.City;
	private int currentPage = 1;
	private int pageSize = 30;
	/**
	 * -1 means "no filter": getCareerTalkList leaves the matching request field unset. time starts
	 * at 1, so the first request sends timeMode 1 until the user changes it.
	 */
	private int city = -1;
	private int time = 1;
	private int industry = -1;
	private int tag = -1;
	private View mFooterView;
	private View mSearchMoreBtn;
	private View mSearchProgress;
	private TextView mSearchMoreText;
	private LinearLayout emptyView;
	private TextView tv_emptytext;
	/**
	 * The same instance is handed to the adapter, so it is only ever cleared or appended to in
	 * place, followed by notifyDataSetChanged.
	 */
	private List<CareerTalkResponseBean> list = new ArrayList<CareerTalkResponseBean>();
	/**
	 * Read when a list response arrives. PULL_DOWN_TO_REFRESH clears the list before adding rows;
	 * PULL_UP_TO_LOAD_MORE appends to it.
	 */
	private int currentMode = PULL_DOWN_TO_REFRESH;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.career_list_layout, "宣讲会列表");
		initView();
		initAdapter();
		initListener();
		currentMode = PULL_DOWN_TO_REFRESH;
		currentPage = 1;
		getCareerTalkList();
    }

	private void initView() {
		titleRightImg.setVisibility(View.VISIBLE);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		tv_city = (TextView) findViewById(R.id.tv_city);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		tv_time = (TextView) findViewById(R.id.tv_time);
		ll_industy = (LinearLayout) findViewById(R.id.ll_industy);
		tv_industy = (TextView) findViewById(R.id.tv_industy);
		ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
		tv_tag = (TextView) findViewById(R.id.tv_tag);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		listView = mPullToRefreshListView.getRefreshableView();
		// Kept hidden until the first non-empty response makes it visible.
		listView.setVisibility(View.INVISIBLE);
		mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_footer, null); // 加载底部刷新
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);// 初始化底部文本框-“更多”
		emptyView = (LinearLayout) findViewById(R.id.emtytext);
		tv_emptytext = (TextView) findViewById(R.id.tv_emptytext);
	}

	private void initAdapter() {
		adapter = new CareerTalkFilterAdapter(mContext, list);
		// The footer is added before setAdapter because on older platform levels ListView only
		// accepts footers added before an adapter is set.
		listView.addFooterView(mFooterView);
		listView.setAdapter(adapter);
	}

	private void initListener() {
		titleRightImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(getResources().getString(R.string.search_campus_clicked), "点按校招、宣讲会（全量）列表页右上角搜索按钮");
				MobclickAgent.onEvent(mContext, getResources().getString(R.string.search_clicked), map);
				Intent intent = new Intent(mContext, SearchActivity.class);
				// The value 4 is passed as the search type for SearchActivity.
				intent.putExtra("intent_search_type", 4);
				startActivity(intent);
				DisplayUtil.setActivityOpenAnim(CareerTalkFilterUI.this);
			}
		});
		ll_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCityDialog();
			}
		});
		ll_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimeTypeDialog();
			}
		});
		ll_industy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIndustryDialog();
			}
		});
		ll_tag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTagDialog();
			}
		});
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				currentMode = PULL_DOWN_TO_REFRESH;
				getCareerTalkList();
			}
		});
		// 设置列表项的点击响应
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions count the pull-to-refresh header rows. With one header, a tap on
				// the first row arrives as 1 and becomes index 0. A tap on the footer gives
				// list.size(), which the size check below rejects.
				position -= listView.getHeaderViewsCount();
				if (list == null || list.size() <= 0 || list.size() <= position) {
					return;
				}
				CareerTalkResponseBean bean = list.get(position);
				if (bean != null) {
					Intent in = new Intent(mContext, CampusDetailUI.class);
					in.putExtra("school_id", bean.getScheduleId());
					// Appending "" turns the logo value into a String extra.
					in.putExtra("logourl", bean.getCorpLogo() + "");
					startActivity(in);
				}
			}
		});
		// 设置上拉加载的事件
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the "more" text for a spinner and asks for the next page. If the request
				// fails, resetLoadMore restores the text and steps currentPage back.
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				currentMode = PULL_UP_TO_LOAD_MORE;
				currentPage++;
				getCareerTalkList();
			}
		});
	}

	/**
	 * Only the constant itself is used, as the switch key in showIDictDlg's callback.
	 */
	public enum FilterType {
		City(1), Time(2), Industry(3), Tag(4);

		FilterType(int t) {
		}
	}

	/**
	 * Builds a dictionary dialog of the given kind and calls setUnLimit when isAdd is true. Every
	 * pick restarts at page 1 in refresh mode. A picked id of 0 maps to -1 with the label "不限";
	 * any other id is stored and its name shown. For example, picking a city with id 12 sets city
	 * to 12, and the next request sends city "12".
	 */
	private void showIDictDlg(IDictDialog.DictDialogType t, DictDataManager.DictType dictype, String title,
	        final boolean isAdd) {
		IDictDialog idDictDialog = null;
		idDictDialog = DictDialogFactory.createDictDialog(t, mContext, dictype);
		if (isAdd) {
			idDictDialog.setUnLimit();
		}
		idDictDialog.setTitle(title);
		idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
			@Override
			public void onDictItemClick(DictUnit dictUnit) {
				// 筛选条件变化后从第一页重新加载
				currentPage = 1;
				currentMode = PULL_DOWN_TO_REFRESH;
				switch (filterType) {
				case City:
					if (dictUnit.id == 0) {
						city = -1;
						tv_city.setText("不限");
					} else {
						city = dictUnit.id;
						tv_city.setText(dictUnit.name);
					}
					tv_city.setTextColor(getResources().getColor(R.color.title_bg));
					getCareerTalkList();
					break;
				case Time:
					if (dictUnit.id == 0) {
						time = -1;
						tv_time.setText("不限");
					} else {
						time = dictUnit.id;
						tv_time.setText(dictUnit.name);
					}
					tv_time.setTextColor(getResources().getColor(R.color.title_bg));
					getCareerTalkList();
					break;
				case Industry:
					if (dictUnit.id == 0) {
						industry = -1;
						tv_industy.setText("不限");
					} else {
						industry = dictUnit.id;
						tv_industy.setText(dictUnit.name);
					}
					tv_industy.setTextColor(getResources().getColor(R.color.title_bg));
					getCareerTalkList();
					break;
				case Tag:
					if (dictUnit.id == 0) {
						tag = -1;
						tv_tag.setText("不限");
					} else {
						tag = dictUnit.id;
						tv_tag.setText(dictUnit.name);
					}
					tv_tag.setTextColor(getResources().getColor(R.color.title_bg));
					getCareerTalkList();
					break;
				}
			}
		});
		idDictDialog.show();
	}

	/** 获取列表数据 **/
	private void getCareerTalkList() {
		// Closed again in the list and error handlers.
		showLoadingDialog();
		RequestOptions configOption = new RequestOptions();
		configOption.showProgress = false;
		// Tells the network layer to parse the body as a list of beans, not a single object.
		configOption.responseType = new TypeToken<ArrayList<CareerTalkResponseBean>>() {
		}.getType();
		CareerTalkRequestBean bean = new CareerTalkRequestBean();
		bean.page = currentPage;
		bean.pageSize = pageSize;
		// Only filters other than -1 are sent. city goes as a string and the other three as ints.
		if (city != -1) {
			bean.city = city + "";
		}
		if (time != -1) {
			bean.timeMode = time;
		}
		if (industry != -1) {
			bean.industry = industry;
		}
		if (tag != -1) {
			bean.tag = tag;
		}
		// The reply arrives asynchronously as an event. Passing this lets the handlers below match
		// it by contextClass.
		mHttpExecutor.post(APIProtocol.CORP_SERVER_MBSERVICE + APIProtocol.CORP_SEARCHCAMPUSEJECTS,
		        bean, CareerTalkResponseBean.class, this, configOption);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NewResponseListBean<CareerTalkResponseBean> event) {
		// The dialog and the footer spinner are reset before the event is checked, so this also
		// happens for list events from other screens.
		closeLoadingDialog();
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
		// List events are broadcast, so only replies for this screen class and this URL are
		// processed.
		if (event != null && event.requestParams.contextClass == getClass()
		        && event.requestParams.url.equals(APIProtocol.CORP_SERVER_MBSERVICE + APIProtocol.CORP_SEARCHCAMPUSEJECTS)) {
			if (event.responseList != null && !event.responseList.isEmpty()) {
				emptyView.setVisibility(View.GONE);
				if (currentMode == PULL_DOWN_TO_REFRESH) {
					list.clear();
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
				}
				// A page shorter than pageSize is treated as the last one. With pageSize 30, a
				// reply of 12 rows hides the "more" button, and a reply of 30 keeps it.
				if (event.responseList.size() < pageSize) {
					mSearchMoreBtn.setVisibility(View.GONE);
				} else {
					mSearchMoreBtn.setVisibility(View.VISIBLE);
				}
				list.addAll(event.responseList);
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
			} else {
				mSearchMoreBtn.setVisibility(View.GONE);
				if (currentMode == PULL_DOWN_TO_REFRESH) {
					list.clear();
					adapter.notifyDataSetChanged();
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
					tv_emptytext.setText(R.string.search_empty);
					emptyView.setVisibility(View.VISIBLE);
				} else if (currentMode == PULL_UP_TO_LOAD_MORE) {
					emptyView.setVisibility(View.GONE);
					Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	/** 城市选择 **/
	private void showCityDialog() {
		// filterType must be set before the dialog opens because the pick callback reads it.
		filterType = FilterType.City;
		// This is a two-level dictionary dialog with isAdd true.
		showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, DictDataManager.DictType.CITY1, "所在城市", true);
	}

	/** 时间类型选择 **/
	private void showTimeTypeDialog() {
		filterType = FilterType.Time;
		// This is the only filter opened with isAdd false, so setUnLimit is not called for it.
		showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, DictDataManager.DictType.CAREER_TIME_MODE, "时间",
		        false);
	}

	/** 行业选择 **/
	private void showIndustryDialog() {
		filterType = FilterType.Industry;
		showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, DictDataManager.DictType.INDUSTRY, "所属行业",
		        true);
	}

	/** 标签选择 **/
	private void showTagDialog() {
		filterType = FilterType.Tag;
		showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, DictDataManager.DictType.CAREER_TAG, "标签", true);
	}

	@Override
	public void onEventMainThread(RequestParamsHolder event) {
		// For this screen, it closes the loading dialog, undoes a pending load-more and shows the
		// network error text.
		if (event != null && event.requestInfo.contextClass == getClass()) {
			closeLoadingDialog();
			resetLoadMore();
			tv_emptytext.setText(R.string.network_error2);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent requestStatusEvent) {
		// Only events tied to this screen are handled. Type 1 just ends the refresh as a success.
		// Type 2 ends it as a failure, closes the dialog, rolls back load-more and shows the
		// network error.
		if (null != requestStatusEvent.requestInfo && requestStatusEvent.requestInfo.contextClass == getClass()) {
			switch (requestStatusEvent.type) {
			case 1:
				if (null != mPullToRefreshListView) {
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
				}
				break;
			case 2:
				if (null != mPullToRefreshListView) {
					mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
				}
				closeLoadingDialog();
				resetLoadMore();
				tv_emptytext.setText(R.string.network_error2);
				emptyView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Restores the footer text. If a load-more was in progress past page 1, it steps the page back
	 * and returns to refresh mode. For example, a failed request for page 3 leaves currentPage at
	 * 2, so the next footer tap asks for page 3 again.
	 */
	private void resetLoadMore() {
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
		if (currentMode == PULL_UP_TO_LOAD_MORE && currentPage > 1) {
			currentPage--;
			currentMode = PULL_DOWN_TO_REFRESH;
		}
	}

}
