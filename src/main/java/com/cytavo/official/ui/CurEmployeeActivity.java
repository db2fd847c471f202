/*
 * Lists the current employees of the company whose id arrives as the corpId extra, 30 per page. It
 * supports pull-to-refresh, load-more by pull or footer button, and a tap that opens the
 * employee's profile. Requests go through mHttpExecutor. Answers and errors come back as EventBus
 * events on the main thread and are skipped unless their contextClass is this activity. loadMode,
 * set before each request, decides whether the next response replaces the list or is appended to
 * it, and page is moved back after a failed load-more.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.adapters.EmployeeAdapter;
import com.cytavo.official.bean.CurEmployeeRequestBean;
import com.cytavo.official.bean.CurEmployeeResponseBean;
import com.cytavo.official.bean.EmployeeBean;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.ViewRecycler;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurEmployeeActivity extends BaseCustomTitleActivity {

	public static final String EXTRA_CORP_ID = "corpId";

	private ListView listView;
	private PullToRefreshLayout refreshLayout;

	private EmployeeAdapter employeeAdapter;
	private List<EmployeeBean> employees = new ArrayList<EmployeeBean>();
	private View footerView;
	private View loadMoreButton;
	private TextView loadMoreText;
	private View loadProgress;
	private View emptyView;

	/**
	 * One-based page number sent with each request; refresh resets it to 1, and each load-more
	 * path raises it by one before requesting.
	 */
	private int page = 1;
	private final int pageSize = 30;
	public static final int STATE_REFRESH = 0;
	public static final int STATE_LOAD_MORE = 1;
	/**
	 * Read only when the response arrives, so it must be set before loadEmployees is called.
	 */
	private int loadMode = STATE_REFRESH;
	private long corpId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycontacts_new_layout, "现有雇员");
		corpId = getIntent().getLongExtra(EXTRA_CORP_ID, 0);
		initViews();
		initAdapter();
		addListener();
		showLoadingDialog();
		loadEmployees();
	}

	private void addListener() {
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshView) {
				page++;
				loadMode = STATE_LOAD_MORE;
				loadEmployees();
			}

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshView) {
				page = 1;
				loadMode = STATE_REFRESH;
				loadEmployees();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Positions at or past the data size, such as the footer row, are ignored.
				if (i >= employees.size()) {
					return;
				}
				EmployeeBean bean = employees.get(i);
				if (bean != null) {
					ProfileNavigator.openProfile(mContext, bean.uid);
				}
			}
		});
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A visible progress bar means a load-more is already in flight, so further taps
				// send nothing.
				if (loadProgress.getVisibility() == View.VISIBLE) {
					return;
				}
				loadMoreText.setVisibility(View.GONE);
				loadProgress.setVisibility(View.VISIBLE);
				// When the list is empty, no request is sent.
				if (employees == null || employees.size() <= 0) {
					return;
				} else {
					page += 1;
					loadMode = STATE_LOAD_MORE;
					loadEmployees();
				}
			}
		});
	}

	private void loadEmployees() {
		CurEmployeeRequestBean requestBean = new CurEmployeeRequestBean();
		requestBean.corpId = corpId;
		requestBean.page = page;
		requestBean.pageSize = pageSize;
		// The answer is delivered later as a CurEmployeeResponseBean event, handled in
		// onEventMainThread below.
		mHttpExecutor.post(ApiPaths.CUR_EMPLOYEE, requestBean, CurEmployeeResponseBean.class, this, null);
	}

	private void initAdapter() {
		if (employeeAdapter == null) {
			employeeAdapter = new EmployeeAdapter(this, employees);
			listView.setAdapter(employeeAdapter);
		}
	}

	private void initViews() {
		listView = (PullableListView) findViewById(R.id.list_view);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		emptyView = findViewById(R.id.empty_view);
		TextView emptyText = (TextView) findViewById(butterknife.R.id.text);
		emptyText.setText(R.string.blacklist_empty_warn);
		footerView = getLayoutInflater().inflate(R.layout.item_footer, null);
		loadMoreButton = footerView.findViewById(R.id.footer);
		loadProgress = footerView.findViewById(R.id.search_progressBar);
		loadMoreText = (TextView) footerView.findViewById(R.id.search_more);
		// The footer starts hidden and is shown once the first response arrives.
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
	}

	@Override
	protected void onDestroy() {
		ViewRecycler.clearList(employees);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CurEmployeeResponseBean event) {
		if (event == null) {
			return;
		}
		// Events whose request came from another class are ignored.
		if (event.requestParams.contextClass != CurEmployeeActivity.class) {
			return;
		}
		List<EmployeeBean> curEmployeeList = event.curEmployeeList;
		if (curEmployeeList == null) {
			return;
		}
		// Example: after a refresh shows 30 rows, a load-more of page 2 appends the next batch to
		// reach 60; a refresh clears the list first and shows only page 1.
		switch (loadMode) {
		case STATE_LOAD_MORE:
			employees.addAll(curEmployeeList);
			break;
		case STATE_REFRESH:
			employees.clear();
			employees.addAll(event.curEmployeeList);
			break;
		default:
			break;
		}
		employeeAdapter.notifyDataSetChanged();
		// The empty view tracks the whole list, not just this batch.
		emptyView.setVisibility(employees.isEmpty() ? View.VISIBLE : View.GONE);
		listView.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.VISIBLE);
		loadMoreText.setVisibility(View.VISIBLE);
		loadProgress.setVisibility(View.GONE);
		if (event.hasMore) {
			setFooterVisible(true);
		} else {
			setFooterVisible(false);
		}
	}

	/**
	 * Removing before adding keeps a single copy of the footer when it is shown again; any
	 * exception from that removal is logged with CrashHandler and then ignored.
	 */
	private void setFooterVisible(boolean visible) {
		if (visible) {
			try {
				listView.removeFooterView(footerView);
			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
			}
			listView.addFooterView(footerView);
		}
		if (!visible) {
			listView.removeFooterView(footerView);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent event) {
		if (event.requestInfo.contextClass != CurEmployeeActivity.class) {
			return;
		}
		// errorType 0 is ignored. Types 1 and 2 close the loading dialog and finish the refresh
		// as SUCCEED.
		switch (event.type) {
		case 0:
			break;
		case 1:
		case 2:
			closeLoadingDialog();
			if (listView != null) {
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
			// Example: a failed load-more of page 3 moves page back to 2, so the next load-more
			// asks for page 3 again; the page > 1 check keeps page from dropping below 1 here.
			if (event.type == 2 && loadMode == STATE_LOAD_MORE && page > 1) {
				page--;
			}
			loadMoreText.setVisibility(View.VISIBLE);
			loadProgress.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder holder) {
		// Unlike the other two event handlers, this one makes no contextClass check, so any such
		// event ends the refresh as FAIL.
		if (listView != null) {
			refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
		}
		closeLoadingDialog();
	}
}
