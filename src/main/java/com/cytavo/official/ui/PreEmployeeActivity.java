/*
 * Shows a paged, pull-to-refresh list of a corporation's previous employees, with a list footer
 * that can also fetch the next page. Each request is built from the shared corpId, page and
 * pageSize fields. loadMode records whether the reply should replace the list (refresh) or extend
 * it (load more). Replies and errors are handled by the EventBus subscribers below, which ignore
 * events whose request context class is another activity. Tapping a row opens that employee's
 * profile by uid.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.adapters.EmployeeAdapter;
import com.cytavo.official.bean.CurEmployeeRequestBean;
import com.cytavo.official.bean.EmployeeBean;
import com.cytavo.official.bean.PreEmployeeResponseBean;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.ViewRecycler;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreEmployeeActivity extends BaseCustomTitleActivity {


	private PullableListView listView;

	private PullToRefreshLayout refreshLayout;

	private View emptyView;

	private EmployeeAdapter adapter;

	private List<EmployeeBean> employeeList;
	
	/**
	 * Replaced in onCreate by the intent extra, which falls back to 0 when the extra is absent.
	 */
	private long corpId = 7000002L;

	/**
	 * 1-based page number sent with each request; reset to 1 on pull-down and incremented before
	 * each load-more.
	 */
	private int page =1;
	
	private final int pageSize = 30;
	// 标记，用于标记上拉/下拉刷新
	public static final int MODE_REFRESH = 0;

	public static final int MODE_LOAD_MORE = 1;

	/**
	 * Set just before a request and read when its reply or error arrives, so the handlers know
	 * whether to replace or append and whether to roll page back.
	 */
	private int loadMode = MODE_REFRESH;
	
	public static final String EXTRA_CORP_ID_KEY = "corpId";
	
	private View footerView;

	private View footerButton;

	private View footerProgressBar;

	private TextView footerMoreText;
	
	public PreEmployeeActivity() {
		super();
		employeeList = new ArrayList<EmployeeBean>();
	}

	/**
	 * Wires the three ways a request starts: pull-down restarts at page 1 in refresh mode, while
	 * pull-up and the footer button each advance one page in load-more mode.
	 */
	private void addListener() {
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				page = 1;
				loadMode = MODE_REFRESH;
				requestPreEmployees();
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				++page;
				loadMode = MODE_LOAD_MORE;
				requestPreEmployees();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is built over this same list, so a row position is used directly as
				// an index into it.
				EmployeeBean bean = employeeList.get(position);
				if(null != bean) {
					ProfileNavigator.openProfile(mContext, bean.uid);
				}
				
			}});
		footerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A visible progress bar means a footer request is already in flight, so repeat
				// taps are ignored instead of advancing page again.
				if (footerProgressBar.getVisibility() == View.VISIBLE) {
					return;
				}
				footerMoreText.setVisibility(View.GONE);
				footerProgressBar.setVisibility(View.VISIBLE);
				// With no rows loaded there is no page to continue from, so no request is sent.
				if (employeeList != null && employeeList.size() > 0) {
					++page;
					loadMode = MODE_LOAD_MORE;
					requestPreEmployees();
				}
			}
		});
	}

	/**
	 * Created only once; later updates change employeeList in place and call notifyDataSetChanged
	 * instead of building a new adapter.
	 */
	private void setupAdapter() {
		if (null == adapter) {
			adapter = new EmployeeAdapter(this, employeeList);
			listView.setAdapter(adapter);
		}
	}
	
	private void requestPreEmployees() {
		CurEmployeeRequestBean request = new CurEmployeeRequestBean();
		request.corpId= corpId;
		request.page = page;
		request.pageSize = pageSize;
		mHttpExecutor.post(ApiPaths.PRE_EMPLOYEE_LIST, request,
				PreEmployeeResponseBean.class, this, null);
	}

	private void initViews() {
		listView = (PullableListView) findViewById(R.id.list_view);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		emptyView = findViewById(R.id.empty_view);
		
		// Inflated with no parent and hidden until the first reply arrives; it is attached here,
		// before setupAdapter runs.
		footerView = getLayoutInflater().inflate(R.layout.item_footer, null);
		footerButton = footerView.findViewById(R.id.footer);
		footerProgressBar = footerView.findViewById(R.id.search_progressBar);
		footerMoreText = (TextView) footerView.findViewById(R.id.search_more);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycontacts_new_layout, "以往雇员");
		// The order matters: views must exist before the adapter and listeners are attached, and
		// the first request goes out last, with the loading dialog shown.
		corpId = getIntent().getLongExtra(EXTRA_CORP_ID_KEY, 0);
		initViews();
		setupAdapter();
		addListener();
		showLoadingDialog();
		requestPreEmployees();
	}

	@Override
	protected void onDestroy() {
		ViewRecycler.clearList(employeeList);
		super.onDestroy();
	}

	/**
	 * Refresh clears the list and then adds the reply, while load-more only appends; for example,
	 * 30 rows plus a load-more reply of 12 leaves 42. A null preEmployeeList leaves the list and
	 * footer untouched.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PreEmployeeResponseBean bean) {
		if (null == bean || bean.requestParams.contextClass != PreEmployeeActivity.class) {
			return;
		}
		if (bean.preEmployeeList != null) {
			switch (loadMode) {
				case MODE_LOAD_MORE:
					employeeList.addAll(bean.preEmployeeList);
					break;
				case MODE_REFRESH:
					employeeList.clear();
					employeeList.addAll(bean.preEmployeeList);
					break;
			}
			adapter.notifyDataSetChanged();
			// This is shown only while the whole list is empty, for both refresh and load-more.
			emptyView.setVisibility(employeeList.isEmpty() ? View.VISIBLE : View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The footer is shown and switched back from spinner to text in both modes, then kept
			// or dropped according to hasMore.
			footerView.setVisibility(View.VISIBLE);
			footerMoreText.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.GONE);
			
			if(bean.hasMore){
				updateFooter(true);
			}else{
				updateFooter(false);
			}
		}
	}
	
	/**
	 * true re-attaches the footer, removing it first (any failure is logged) so it is not added
	 * twice; false detaches it, which also removes the footer button as a way to page.
	 */
	private void updateFooter(boolean isShow) {
		if(isShow){
			try {
				listView.removeFooterView(footerView);
			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
			}
			listView.addFooterView(footerView);
		}
		if(!isShow){
			listView.removeFooterView(footerView);
		}
	}

	/**
	 * Type 1 finishes the pull gesture as succeeded. Type 2 finishes it as failed, restores the
	 * footer text and undoes a load-more increment; for example, a failing page 4 returns page to
	 * 3, so the next attempt asks for 4 again. Other types are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent event) {
		if (event.requestInfo.contextClass != PreEmployeeActivity.class) {
			return;
		}
		switch (event.type) {
			case 1:
				closeLoadingDialog();
				if(listView != null){
					refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				}
				break;
			case 2:
				if (loadMode == MODE_LOAD_MORE) {
					--page;
				}
				footerMoreText.setVisibility(View.VISIBLE);
				footerProgressBar.setVisibility(View.GONE);
				closeLoadingDialog();
				if(listView != null){
					refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
				}
				break;
		}
	}

	/**
	 * Reacts to every RequestParamsHolder event without a context check: it marks the pull as
	 * failed and closes the loading dialog.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder params) {
		if(listView != null){
			refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
		}
		closeLoadingDialog();
	}
}
