/*
 * Lists a company's online-application jobs with pull-to-refresh and a tap-to-load footer, and
 * opens the job detail screen on tap. Requests go through mHttpExecutor, and their outcomes arrive
 * as EventBus events on the main thread: a result list, an error event or, without network, a
 * RequestParamsHolder. Two fields carry state from request to reply: page, advanced before a
 * load-more and given back on failure, and loadMode, which decides whether the reply replaces or
 * extends jobs. Only events for this activity's class are accepted, and results must also match
 * the job list URL.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NewResponseListBean;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.adapters.HrJobsAdapter;
import com.cytavo.official.bean.Hr_Jobs_Bean;
import com.cytavo.official.bean.OnlineApplyJobsRequestBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineApplyJobsActivity extends BaseCustomTitleActivity {

    private ListView listView;
    private PullToRefreshListView refreshListView;
    private HrJobsAdapter adapter;
    private static final int PAGE_SIZE = 30;
    private int corpId;
    private View footerView;
    private View footerClickView;
    private View footerProgress;
    private TextView moreText;
    /**
     * Backing list handed to HrJobsAdapter; a refresh clears and refills it in place, so the
     * adapter keeps the same instance.
     */
    private List<Hr_Jobs_Bean> jobs = new ArrayList<>();
    /**
     * One-based number of the last requested page; pull-down sets it to 1, and pull-up or the
     * footer add 1 before requesting.
     */
    private int page = 1;
    /**
     * Mode of the latest request, read when a reply arrives; each new pull or footer tap
     * overwrites it.
     */
    private int loadMode = MODE_REFRESH;
    public static final int MODE_REFRESH = 0;
    public static final int MODE_LOAD_MORE = 1;

    /**
     * 初始化监听器
     */
    private void bindListeners() {
        // 刷新监听器
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // 上拉加载下一页
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request and rolled back if the request fails.
                page += 1;
                loadMode = MODE_LOAD_MORE;
                loadJobs(corpId, page);
            }

            // 下拉刷新，从第一页重新加载
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1, and its reply replaces the list.
                page = 1;
                loadMode = MODE_REFRESH;
                loadJobs(corpId, page);
            }
        });
        // 列表点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are subtracted to map the clicked position to an index in jobs.
                Hr_Jobs_Bean job = jobs.get(position - listView.getHeaderViewsCount());
                if (job != null) {
                    openJobDetail(job.jid, job.corpLogo);
                }
            }
        });

        footerClickView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored while the spinner shows; otherwise the spinner replaces the
                // "more" text, and a next page is requested only when jobs is not empty.
                if (footerProgress.getVisibility() == View.VISIBLE) {
                    return;
                }

                moreText.setVisibility(View.GONE);
                footerProgress.setVisibility(View.VISIBLE);
                if (jobs != null && jobs.size() > 0) {
                    page += 1;
                    loadMode = MODE_LOAD_MORE;
                    loadJobs(corpId, page);
                }
            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The guard keeps a second call from replacing the adapter.
        if (adapter == null) {
            adapter = new HrJobsAdapter(this, jobs);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.hr_jobs_pull_listview);
        listView = refreshListView.getRefreshableView();
        footerView = LayoutInflater.from(mContext).inflate(R.layout.item_footer, null);
        footerClickView = footerView.findViewById(R.id.footer);
        footerProgress = footerView.findViewById(R.id.search_progressBar);
        moreText = (TextView) footerView.findViewById(R.id.search_more);
        // The footer is attached now but hidden until the result handler first shows it; adding it
        // here, before initAdapter calls setAdapter, matters on older Android versions that accept
        // footers only before an adapter is set.
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化各个ui组件

        setContentView(R.layout.activity_hr_jobs, "网申职位");
        // The guard avoids a double registration, since onResume also registers right after
        // onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getIntent() != null) {
            // 公司id
            corpId = getIntent().getIntExtra("corpid", 0);
        }
        initViews();
        initAdapter();
        bindListeners();
        // 请求网络数据
        showLoadingDialog();
        loadJobs(corpId, page);
    }

    /**
     * 网申职位接口回调
     * 
     * @param result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewResponseListBean<Hr_Jobs_Bean> result) {
        if (result != null) {
            RequestInfo target = result.requestParams;
            // Events are shared across the app, so replies for other screens or other URLs are
            // dropped here.
            if (target.contextClass != OnlineApplyJobsActivity.class
                    || !target.url.equals(ApiPaths.JOB_BASE_URL + ApiPaths.ONLINE_APPLY_JOBS_PATH)) {
                return;
            }
            // The toast appears for a null or empty list; an empty load-more page then appends
            // nothing and removes the footer.
            if (result.responseList == null || result.responseList.size() == 0) {
                Toast.makeText(mContext, "没有网申职位", Toast.LENGTH_LONG).show();
            }
            if (result.responseList != null) {
                if (loadMode == MODE_REFRESH) {
                    jobs.clear();
                    jobs.addAll(result.responseList);
                    adapter.notifyDataSetChanged();
                } else if (loadMode == MODE_LOAD_MORE) {
                    jobs.addAll(result.responseList);
                    adapter.notifyDataSetChanged();
                }
                footerView.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                moreText.setVisibility(View.VISIBLE);

                // 本次返回不足一页时不再显示加载更多，否则显示
                if (result.responseList.size() < PAGE_SIZE) {
                    setLoadMoreEnabled(false);
                } else {
                    setLoadMoreEnabled(true);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // While paused the activity is unregistered, so replies that arrive in the background are
        // not delivered to it.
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
     * 打开职位详情页
     * 
     * @param id
     */
    private void openJobDetail(String id, String declareLogo) {
        // 跳转到详情页
        Intent localIntent = new Intent(this, GoudaJobInfoUI.class);
        // Only the job id is passed on.
        localIntent.putExtra("jid", id);
        startActivity(localIntent);
    }

    /**
     * 请求数据
     * 
     * @param corpId
     *            公司id
     * @param page
     *            页数
     */
    private void loadJobs(int corpId, int page) {
        OnlineApplyJobsRequestBean requestBean = new OnlineApplyJobsRequestBean();
        requestBean.corpId = corpId;
        requestBean.page = page;
        requestBean.pageSize = PAGE_SIZE;
        RequestOptions options = new RequestOptions();
        // Tells the executor to parse the reply as an ArrayList of Hr_Jobs_Bean.
        options.responseType = new TypeToken<ArrayList<Hr_Jobs_Bean>>() {
        }.getType();

        // The activity itself is passed with the request, and the event handlers accept only
        // events whose requestInfo.contextClass is this class.
        mHttpExecutor.post(ApiPaths.JOB_BASE_URL + ApiPaths.ONLINE_APPLY_JOBS_PATH, requestBean,
                Hr_Jobs_Bean.class, this, options);
    }

    /**
     * 设置是否可加载更多（如果是低于每页数量的数据不允许加载，否则可设置可加载）
     * 
     * @param enabled
     */
    private void setLoadMoreEnabled(boolean enabled) {

        if (enabled) {
            // Removing first keeps the footer from being added twice when it is already attached;
            // a removal failure is logged through CrashHandler and the add still runs.
            try {
                listView.removeFooterView(footerView);
            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }

            listView.addFooterView(footerView);
        }
        if (!enabled) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * 网络出错会调用EventBus发布该回调
     * 
     * @param result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestErrorEvent result) {
        if (result.requestInfo.contextClass != OnlineApplyJobsActivity.class) {
            return;
        }
        // Error type 0 leaves the UI as is. Types 1 and 2 stop the refresh, close the dialog and
        // reset the footer so another tap can retry; a failed load-more gives its page back.
        switch (result.type) {
            case 0:

                break;
            case 1:
            case 2:
                // page never drops below 1 here, and a type 1 error keeps the page number as it
                // is.
                if (result.type == 2 && loadMode == MODE_LOAD_MORE && page > 1) {
                    page--;
                }
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete();
                }
                closeLoadingDialog();
                footerProgress.setVisibility(View.GONE);
                moreText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Without network the request is not sent and only this event comes back.
     * 
     * @param holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestParamsHolder holder) {
        if (holder.requestInfo.contextClass != OnlineApplyJobsActivity.class) {
            return;
        }
        // Same cleanup as an error: a pending load-more gives back its page (3 becomes 2) while
        // page 1 stays, and then the pull animation, dialog and footer spinner are reset.
        if (loadMode == MODE_LOAD_MORE && page > 1) {
            page--;
        }
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
        closeLoadingDialog();
        footerProgress.setVisibility(View.GONE);
        moreText.setVisibility(View.VISIBLE);
    }
}
