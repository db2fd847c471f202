package com.cytavo.official.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.cytavo.official.bean.MySubJobsRequestBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherSubJobFragment extends NewBaseFragment {

	/**
	 * The adapter holds this list, so it is mutated in place only.
	 */
	private List<Job> jobs = new ArrayList<Job>();

	private PullToRefreshListView pullRefreshListView;
	private ListView jobListView;
	private SubJobAdapter jobAdapter;
	private View emptyView;
	/**
	 * Pages start at 1.
	 */
	private int currentPage = 1;
	private static final int PAGE_SIZE = 30;
	public static final int LOAD_MODE_REFRESH = 0;
	public static final int LOAD_MODE_MORE = 1;

	private View footerContainer;
	private View footerView;
	private View loadingProgress;
	private TextView loadMoreText;

	/**
	 * Read when a response arrives, so the most recently issued request decides whether that
	 * response replaces or appends.
	 */
	private int loadMode = LOAD_MODE_REFRESH;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateLayout(R.layout.activity_hr_jobs);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// initViews adds the footer before initAdapter sets the adapter. Older ListView versions
		// require footers to be added before setAdapter.
		initViews();
		initAdapter();
		setListeners();
		showLoading();
		requestJobs(currentPage);
	}

	private void setListeners() {
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Load More
				currentPage++;
				loadMode = LOAD_MODE_MORE;
				requestJobs(currentPage);

			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 in refresh mode makes the next response replace the list.
				currentPage = 1;
				loadMode = LOAD_MODE_REFRESH;
				requestJobs(currentPage);

			}
		});

		jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Job job = jobs.get(position - jobListView.getHeaderViewsCount());
				returnSelectedJob(job);
			}

		});

		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ignores clicks while a load is already showing progress.
				if (loadingProgress.getVisibility() == View.VISIBLE)
					return;

				loadMoreText.setVisibility(View.GONE);
				loadingProgress.setVisibility(View.VISIBLE);

				// Requests the next page only when at least one job is loaded.
				if (jobs != null && jobs.size() > 0) {
					currentPage++;
					loadMode = LOAD_MODE_MORE;
					requestJobs(currentPage);
				}

			}
		});
	}

	private void initAdapter() {
		if (jobAdapter == null) {
			jobAdapter = new SubJobAdapter(getActivity(), jobs);
			jobListView.setAdapter(jobAdapter);
		}
	}

	private void initViews() {
		pullRefreshListView = (PullToRefreshListView) findContentView(R.id.hr_jobs_pull_listview);
		jobListView = pullRefreshListView.getRefreshableView();
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// footer
		footerContainer = getActivity().getLayoutInflater().inflate(
				R.layout.item_footer, null);
		footerView = footerContainer.findViewById(R.id.footer);
		loadingProgress = footerContainer.findViewById(R.id.search_progressBar);
		loadMoreText = (TextView) footerContainer.findViewById(R.id.search_more);
		// The footer stays hidden until the first successful response shows it.
		footerContainer.setVisibility(View.GONE);
		jobListView.addFooterView(footerContainer);

		// empty view
		emptyView = findContentView(R.id.emtytext);
		TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
		emptyTv.setText(getActivity().getString(R.string.other_pub_jobs_empty));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MySubJobResponseBean bean) {
		if (bean == null) {
			return;
		}
		RequestInfo params = bean.requestParams;
		// Only handles responses requested by this class for MY_SUB_JOBS.
		if (!(params.contextClass == OtherSubJobFragment.class)) {
			return;
		}
		if (params.url.equals(ApiPaths.MY_SUB_JOBS)) {
			if (bean.data != null ) {
				if(bean.data.jobs != null){
					// Refresh replaces the list and toggles the empty view. Load-more appends
					// without touching it.
					if (loadMode == LOAD_MODE_REFRESH) {
						jobs.clear();
						if (bean.data.jobs.isEmpty()) {
							emptyView.setVisibility(View.VISIBLE);
							jobListView.setVisibility(View.GONE);
						} else {
							emptyView.setVisibility(View.GONE);
							jobListView.setVisibility(View.VISIBLE);
							jobs.addAll(bean.data.jobs);
						}
					} else if (loadMode == LOAD_MODE_MORE) {
						this.jobs.addAll(bean.data.jobs);
					}
					jobAdapter.notifyDataSetChanged();
					footerContainer.setVisibility(View.VISIBLE);
					// On the last page the footer is removed so no further page is offered.
					if (bean.data.isLastPage) {
						setFooterVisible(false);
					} else {
						setFooterVisible(true);
					}
				} else {
					emptyView.setVisibility(View.VISIBLE);
					jobListView.setVisibility(View.GONE);
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				jobListView.setVisibility(View.GONE);
			}
		}
	}

	private void requestJobs(int page) {
		MySubJobsRequestBean bean = new MySubJobsRequestBean();
		bean.page = page;
		bean.pageSize = OtherSubJobFragment.PAGE_SIZE;
		RequestOptions options = new RequestOptions();
		appConfig.post(ApiPaths.MY_SUB_JOBS, bean,
				MySubJobResponseBean.class, this, options);
	}

	private void setFooterVisible(boolean visible) {
		if (visible) {
			// Prevent double add.
			try {
				// Removing first keeps the footer from being attached twice. A failed removal is
				// only logged.
				jobListView.removeFooterView(footerContainer);
			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
			}
			jobListView.addFooterView(footerContainer);
		}
		if (!visible) {
			jobListView.removeFooterView(footerContainer);
		}

	}

	private void returnSelectedJob(Job job) {
		Intent data = new Intent();
		// The job is returned under "job_key" and the host activity finishes with RESULT_OK.
		data.putExtra("job_key", job);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent event) {
		if (event.requestInfo.contextClass != OtherSubJobFragment.class)
			return;
		// Types 1 and 2 stop the refresh and restore the footer text so a footer click can retry.
		// Type 0 is ignored.
		switch (event.type) {
		case 0:
			break;
		case 2:
			if (loadMode == LOAD_MODE_MORE && currentPage > 1) {
				currentPage--;
			}
			// falls through
		case 1:
			if (pullRefreshListView != null) {
				pullRefreshListView.onRefreshComplete();
			}
			hideLoading();
			loadingProgress.setVisibility(View.GONE);
			loadMoreText.setVisibility(View.VISIBLE);
			break;

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder params) {
		// Applies the same reset as the error handler to any params event from this class.
		if (!(params.requestInfo.contextClass == OtherSubJobFragment.class)) {
			return;
		}
		if (loadMode == LOAD_MODE_MORE && currentPage > 1) {
			currentPage--;
		}
		if (pullRefreshListView != null) {
			pullRefreshListView.onRefreshComplete();
		}
		hideLoading();
		loadingProgress.setVisibility(View.GONE);
		loadMoreText.setVisibility(View.VISIBLE);
	}

}
