/*
 * Searches jobs by keyword and hands the tapped job back to the caller. A search action stores the
 * keywords and loads page 1 in replace mode. A pull down reloads page 1, and the footer button
 * loads the next page in append mode, both through requestJobs. currentPage and loadMode are
 * shared between each request and the response handler, which uses loadMode to choose between
 * clearing and appending. EventBus registration is added in onCreate and onResume and dropped in
 * onPause, so responses posted while the screen is paused are not delivered here.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.adapters.SubJobAdapter;
import com.cytavo.official.bean.MySubJobResponseBean;
import com.cytavo.official.bean.MySubJobResponseBean.Job;
import com.cytavo.official.bean.SearchJobsRequestBean;
import com.cytavo.official.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchJobsActivity extends BaseCustomTitleActivity {

	/**
	 * Page size sent with every search request.
	 */
	private static final int PAGE_SIZE = 30;
	/**
	 * Replace clears the list before adding a response's jobs; append adds them to the end.
	 */
	public static final int LOAD_MODE_REPLACE = 0;
	public static final int LOAD_MODE_APPEND = 1;
	private List<Job> jobs = new ArrayList<MySubJobResponseBean.Job>();
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private SubJobAdapter jobAdapter;
	private EditText searchEdit;
	private View footerView;
	private View loadMoreButton;
	private View loadingProgress;
	private View emptyView;
	private TextView loadMoreText;
	/**
	 * Page of the latest request, starting at 1. The error handler steps it back after a failed
	 * append.
	 */
	private int currentPage = 1;
	private int loadMode = LOAD_MODE_REPLACE;
	/**
	 * Set only by a non-blank search action. Pull and footer requests reuse it, so before any
	 * search they send null keywords.
	 */
	String keywords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_jobs, "搜索职位");
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initViews();
		setupAdapter();
		setupListeners();
	}

	private void setupListeners() {
		refreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// A pull up moves to the next page and appends its results. A pull down
						// resets to page 1 and replaces the list.
						currentPage++;
						loadMode = LOAD_MODE_APPEND;
						requestJobs(currentPage, keywords);
					}

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						currentPage = 1;
						loadMode = LOAD_MODE_REPLACE;
						requestJobs(currentPage, keywords);
					}
				});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
			                        long id) {
				// The refreshable list may carry header rows, so the header count is subtracted to
				// index into jobs.
				Job job = jobs.get(position - listView.getHeaderViewsCount());
				returnSelectedJob(job);
			}
		});
		
		loadMoreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A visible progress bar means a footer request is already under way, so further
				// clicks are ignored. A new request is sent only when the list already holds jobs.
				if(loadingProgress.getVisibility() == View.VISIBLE){
					return;
				}else{
					loadMoreText.setVisibility(View.GONE);
					loadingProgress.setVisibility(View.VISIBLE);
					
					if(jobs!=null && jobs.size()> 0){
						currentPage++;
						loadMode = LOAD_MODE_APPEND;
						requestJobs(currentPage,keywords);
					}
				}
				
			}
		});
	}

	private void setupAdapter() {
		// Built once around the same jobs list, so the response handler changes that list in place
		// and then calls notifyDataSetChanged.
		if (jobAdapter == null) {
			jobAdapter = new SubJobAdapter(this, jobs);
			listView.setAdapter(jobAdapter);
		}
	}

	private OnEditorActionListener searchActionListener = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (actionId) {
				// Only the search action is handled. It hides the keyboard, rejects input that is
				// blank after trimming with a toast, and otherwise starts a fresh page-1 search.
				// Returning false leaves the event unconsumed.
				case EditorInfo.IME_ACTION_SEARCH:
					//收起软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// 得到InputMethodManager的实例
					if (imm.isActive())
						// 如果开启
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					String input = searchEdit.getText().toString().trim();
					if (StringUtils.isEmpty(input)) {
						Toast.makeText(mContext, "搜索内容不能为空", Toast.LENGTH_LONG).show();
					} else {
						keywords = input;
						currentPage = 1;
						loadMode = LOAD_MODE_REPLACE;
						requestJobs(1, keywords);
					}
					break;
			}
			return false;
		}
	};

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnEditorActionListener(searchActionListener);
		refreshListView = (PullToRefreshListView) findViewById(R.id.hr_jobs_pull_listview);
		listView = refreshListView.getRefreshableView();
		// Only pulling from the start is enabled, so further pages load through the footer button.
		refreshListView
				.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		footerView = getLayoutInflater().inflate(R.layout.item_footer, null);
		loadMoreButton = footerView.findViewById(R.id.footer);
		loadingProgress = footerView.findViewById(R.id.search_progressBar);
		loadMoreText = (TextView) footerView.findViewById(R.id.search_more);
		// The footer is added hidden and becomes visible after the first response that carries a
		// job list.
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		emptyView = findViewById(R.id.emtytext);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MySubJobResponseBean object) {
		if (object != null) {
			RequestInfo requestInfo = object.requestParams;
			Class clsss=requestInfo.contextClass;
			if(SearchJobsActivity.class == clsss){
				
				if (object.data != null && object.data.jobs != null) {
					if (loadMode == LOAD_MODE_REPLACE) {
						jobs.clear();
						if (object.data.jobs.isEmpty()) {
							emptyView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						} else {
							emptyView.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							
							jobs.addAll(object.data.jobs);
						}
					} else if (loadMode == LOAD_MODE_APPEND) {
						jobs.addAll(object.data.jobs);
					}
					jobAdapter.notifyDataSetChanged();
					footerView.setVisibility(View.VISIBLE);
					if (object.data.isLastPage) {
						updateLoadMoreFooter(false);
					} else {
						updateLoadMoreFooter(true);
					}
				}else{
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Ignores errors from other screens' requests, and type 0 as well. Types 1 and 2 end the pull
	 * refresh, close the loading dialog and restore the footer text. Only a type-2 error on an
	 * append beyond page 1 steps currentPage back, so the next attempt asks for the same page
	 * again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent event) {
		if(event.requestInfo.contextClass != SearchJobsActivity.class) {
			return;
		}
		switch (event.type) {
		case 0:
			break;
		case 1:
		case 2:
			if (event.type == 2 && loadMode == LOAD_MODE_APPEND && currentPage > 1) {
				currentPage--;
			}
			if(refreshListView!=null) refreshListView.onRefreshComplete();
			closeLoadingDialog();
			loadingProgress.setVisibility(View.GONE);
			loadMoreText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
			

		}
	}
	
	/**
	 * For this screen's requests, ends the pull refresh, closes the loading dialog and puts the
	 * footer text back in place of the progress bar.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder paramsHolder) {
		if (paramsHolder.requestInfo.contextClass != SearchJobsActivity.class)
			return;
		if(refreshListView!=null) refreshListView.onRefreshComplete();
		closeLoadingDialog();
		loadingProgress.setVisibility(View.GONE);
		loadMoreText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		super.onResume();
	}

	/**
	 * Each request shows the loading dialog, which the RequestParamsHolder handler or the error
	 * handler closes.
	 */
	private void requestJobs(int page, String keywords) {
		showLoadingDialog();
		SearchJobsRequestBean requestBean = new SearchJobsRequestBean();
		requestBean.page = page;
		requestBean.pageSize = PAGE_SIZE;
		requestBean.keywords = keywords;
		RequestOptions options = new RequestOptions();
		mHttpExecutor.post(ApiPaths.SEARCH_JOBS, requestBean,
				MySubJobResponseBean.class, SearchJobsActivity.this, options);
	}

	/**
	 * With more pages left, the footer is removed and added again so it ends up once at the
	 * bottom. A failed removal is logged and the add still happens. On the last page the footer is
	 * removed.
	 */
	private void updateLoadMoreFooter(boolean loadMoreEnable) {
		if (loadMoreEnable) {
			try {
				listView.removeFooterView(footerView);
			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
			}
			listView.addFooterView(footerView);
		}
		if (!loadMoreEnable) {
			listView.removeFooterView(footerView);
		}
	}

	/**
	 * The job goes back to the caller under "job_key" with RESULT_OK. For putExtra to accept it,
	 * Job must be Serializable or Parcelable.
	 */
	private void returnSelectedJob(Job job) {
		Intent data = new Intent();
		data.putExtra("job_key", job);
		setResult(RESULT_OK, data);
		finish();
	}
}
