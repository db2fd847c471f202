/*
 * Shows a paged list of the job postings of one HR user, whose uid comes from the "uid" intent
 * extra. loadJobs posts a page request, and the results come back as EventBus events on the main
 * thread. The handlers filter these events by context class and URL. The shared fields page and
 * loadMode are set by whichever gesture or tap started the request, and they decide whether a
 * response replaces or extends jobs. They also decide whether a failure rolls the page back. A
 * footer view gives a "load more" tap that is shown or removed depending on whether the last page
 * was full.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NewResponseListBean;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.adapters.HrJobsAdapter2;
import com.cytavo.official.bean.HrJobsRequestBean;
import com.cytavo.official.bean.Hr_Jobs_Bean;
import com.cytavo.official.bean.Jobs_Intern_Bean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrJobsActivity extends BaseCustomTitleActivity {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private HrJobsAdapter2 adapter;
    /**
     * The adapter is built over this list, so the list is only changed in place (clear and
     * addAll), each time followed by notifyDataSetChanged.
     */
    private List<Hr_Jobs_Bean> jobs = new ArrayList<Hr_Jobs_Bean>();
    /**
     * Page numbers start at 1. The page is increased before a load-more request and decreased
     * again when that request fails.
     */
    private int page = 1;
    public static final int MODE_REFRESH = 0;
    public static final int MODE_LOAD_MORE = 1;
    /**
     * Written by each trigger before it calls loadJobs, and read later by the response handler, so
     * it always reflects the latest request started.
     */
    private int loadMode = MODE_REFRESH;

    /**
     * Stays 0 when the intent carries no "uid" extra.
     */
    private int hrUid;

    private View footerView;
    private View footerClickView;
    private View progressBar;
    private TextView moreText;
    /**
     * The response handler compares against the literal 30, which matches this size: a shorter
     * page is treated as the last one.
     */
    private final static int PAGE_SIZE = 30;

    private void setListeners() {

        // 刷新监听
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                page++;
                // The page is moved forward before the request, so a failure must undo it (see the
                // error handlers).
                loadMode = MODE_LOAD_MORE;
                loadJobs(hrUid, page);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 with MODE_REFRESH makes the response replace the whole
                // list.
                page = 1;
                loadMode = MODE_REFRESH;
                loadJobs(hrUid, page);
            }
        });

        // 列表点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // ListView positions count header views, so the header count is subtracted to
                // index into jobs.
                Hr_Jobs_Bean bean = jobs.get(position - listView.getHeaderViewsCount());
                if (bean != null) {
                    openJobInfo(bean.jid, bean.corpLogo);
                }
            }
        });

        // 底部加载更多
        footerClickView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A visible spinner or a running pull-to-refresh means a request is still running.
                // Such taps are ignored so the page is not advanced twice.
                if (progressBar.getVisibility() == View.VISIBLE || refreshListView.isRefreshing()) {
                    return;
                }
                // Swapping the text for the spinner also arms the busy check above until a handler
                // hides the spinner again.
                moreText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The page is only advanced when something is already listed.
                if (jobs != null && jobs.size() > 0) {
                    page++;
                    loadMode = MODE_LOAD_MORE;
                    loadJobs(hrUid, page);
                }
            }
        });
    }

    private void setupAdapter() {
        // The adapter is created only once.
        if (adapter == null) {
            adapter = new HrJobsAdapter2(this, jobs);
            listView.setAdapter(adapter);
        }
    }

    private void initViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.hr_jobs_pull_listview);
        listView = refreshListView.getRefreshableView();
        // PULL_FROM_START enables only the pull-down gesture, so pages after the first are
        // requested through the footer tap.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        /** 底部添加"加载更多"或者"暂无数据" **/
        footerView = getLayoutInflater().inflate(R.layout.item_footer, null);
        footerClickView = footerView.findViewById(R.id.footer);
        progressBar = footerView.findViewById(R.id.search_progressBar);
        moreText = (TextView) footerView.findViewById(R.id.search_more);
        // The footer stays hidden until the first response makes it visible.
        footerView.setVisibility(View.GONE);
        // The footer is added once here, and setFooterVisible later removes it or re-adds it.
        listView.addFooterView(footerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_jobs, "在招职位");

        // onResume also registers, so the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getIntent() != null) {
            hrUid = getIntent().getIntExtra("uid", 0);
        }

        initViews();
        setupAdapter();
        setListeners();
        showLoadingDialog();
        // page is 1 and loadMode is MODE_REFRESH at this point, so the first response fills an
        // empty list.
        loadJobs(hrUid, page);
    }
    
    /**
     * 接收HR所有职位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewResponseListBean<Hr_Jobs_Bean> bean) {
        if (bean == null) {
            return;
        }
        
        RequestInfo requestInfo = bean.requestParams;
        // The event is delivered to every registered subscriber, so responses for other screens
        // are dropped here.
        if (requestInfo.contextClass != HrJobsActivity.class) {
            return;
        }
        
        String urlHrJobs = ApiPaths.HR_BASE_URL + ApiPaths.HR_JOBS;
        // Responses to other requests made by this screen are ignored by comparing the URL.
        if (!requestInfo.url.equals(urlHrJobs)) {
            return;
        }
        
        ArrayList<Hr_Jobs_Bean> responseList = bean.responseList;
        if(responseList == null){
            return;
        }
        
        // For example, a refresh that gets 30 items replaces the list with them, and a load-more
        // for page 2 that gets 12 more brings the list to 42.
        switch (loadMode) {
            case MODE_REFRESH:
                jobs.clear();
                jobs.addAll(bean.responseList);
                break;
            case MODE_LOAD_MORE:
                jobs.addAll(responseList);
                break;
        }
        
        adapter.notifyDataSetChanged();
        footerView.setVisibility(View.VISIBLE);
        // A full page of 30 keeps the "load more" footer; a page of 12 removes it because no
        // further page is expected.
        if (bean.responseList.size() < 30) {
            setFooterVisible(false);
        } else {
            setFooterVisible(true);
        }
    }

    @Override
    protected void onPause() {
        // While the screen is paused it is unregistered, so responses posted in that time are not
        // delivered to it.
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

    private void openJobInfo(String jid, String corpLogo) {
        // Only the job id is put into the intent.
        Intent intent = new Intent(this, GoudaJobInfoUI.class);
        intent.putExtra("jid", jid);
        startActivity(intent);
    }
    
    /**
     * 请求Hr所有职位
     */
    private void loadJobs(int uid, int page) {
        HrJobsRequestBean bean = new HrJobsRequestBean();
        bean.hrUid = uid;
        bean.page = page;
        bean.pageSize = PAGE_SIZE;
        
        String url = ApiPaths.HR_BASE_URL + ApiPaths.HR_JOBS;

        RequestOptions options = new RequestOptions();
        // Tells the executor to parse the result as ArrayList<Hr_Jobs_Bean>, which matches the
        // NewResponseListBean<Hr_Jobs_Bean> subscriber above.
        options.responseType = new TypeToken<ArrayList<Hr_Jobs_Bean>>(){}.getType();
        mHttpExecutor.post(url, bean, Jobs_Intern_Bean.class, this, options);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestErrorEvent event) {
        RequestInfo requestInfo = event.requestInfo;
        if (requestInfo.contextClass != HrJobsActivity.class) {
            return;
        }
        
        // Types 1 and 2 share the same cleanup, but only type 2 rolls back the page; any other
        // type is ignored.
        switch (event.type) {
            case 1:
            case 2:
                // For example, a load-more that moved page from 2 to 3 and fails with type 2 sets
                // it back to 2, so the next tap asks for page 3 again.
                if (event.type == 2 && loadMode == MODE_LOAD_MORE && page > 1) {
                    page--;
                }
                if(refreshListView != null) refreshListView.onRefreshComplete();
                closeLoadingDialog();
                // Hiding the spinner reopens the footer tap check and brings the "more" text back.
                progressBar.setVisibility(View.GONE);
                moreText.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    /**
     * Handles a RequestParamsHolder event from this screen and, unlike the type-checked error
     * handler, always rolls back a load-more page.
     */
    @Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder holder) {
		if(holder.requestInfo.contextClass != HrJobsActivity.class){
			return;
		}
		if (loadMode == MODE_LOAD_MORE && page > 1) {
			page--;
		}
		if(refreshListView != null) refreshListView.onRefreshComplete();
		closeLoadingDialog();
		progressBar.setVisibility(View.GONE);
		moreText.setVisibility(View.VISIBLE);
	}

    /**
     * For true, any attached footer is removed first so it is not added twice, and removal errors
     * are logged through CrashHandler. For false, the footer is simply detached.
     */
    private void setFooterVisible(boolean isVisible) {

        if (isVisible) {
            try {
                listView.removeFooterView(footerView);
            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }
            listView.addFooterView(footerView);
        }
        if (!isVisible) {
            listView.removeFooterView(footerView);
        }
    }
}
