/*
 * Shows the user's sub jobs in a paged pull-to-refresh list, and when a row is tapped returns that
 * job to the host activity as a RESULT_OK result and finishes it. onCreate builds the views,
 * adapter and listeners, then posts the request for page 1. Pull gestures and footer taps set page
 * and loadMode and post again. Responses and errors arrive as main-thread EventBus events,
 * filtered by the requesting class, and the response handler reads loadMode to replace or extend
 * jobs, which the adapter shows. Because page and loadMode are shared between the triggers and the
 * handlers, they always describe the most recent request.
 */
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
import com.cytavo.official.bean.MySubJobsRequestBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the sub jobs; picking one returns it to the calling activity.
 */
public class MySubJobFragment extends NewBaseFragment {

    /**
     * The pull-to-refresh widget; listView is the ListView inside it, which holds the rows and the
     * footer.
     */
    private PullToRefreshListView refreshListView4;

    private ListView listView;

    /**
     * SubJobAdapter is built with this list, which is then cleared and appended in place and
     * followed by notifyDataSetChanged, so the field must keep the same instance.
     */
    private List<MySubJobResponseBean.Job> jobs = new ArrayList<MySubJobResponseBean.Job>();

    private SubJobAdapter adapter;

    private View progressBar;

    /**
     * The clickable part of footerView; progressBar and moreText inside it swap places while a
     * load-more request runs.
     */
    private View footer;

    private View footerView;

    private TextView moreText;

    private View emptyView;

    /**
     * 1-based number of the page last requested.
     */
    private int page = 1;

    private static final int PAGE_SIZE = 30;

    /**
     * Holds MODE_REFRESH or MODE_LOAD_MORE; it is set just before each requestJobs call and read
     * when the response or error arrives.
     */
    private int loadMode;

    public static final int MODE_REFRESH = 0;
    public static final int MODE_LOAD_MORE = 1;

    private void setListeners() {
        refreshListView4.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with page 1 shown, a pull-up requests page 2; if that fails, the error
                // handlers set page back to 1, so the next attempt asks for page 2 again.
                page++;
                loadMode = MODE_LOAD_MORE;
                requestJobs(page);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // A refresh restarts at page 1, and MODE_REFRESH makes the response handler clear
                // the old rows before adding the new ones.
                page = 1;
                loadMode = MODE_REFRESH;
                requestJobs(page);
            }
        });

        // 列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position also counts the list's header views, so subtracting getHeaderViewsCount
                // gives the index into jobs; e.g. with one header, position 1 is jobs[0].
                MySubJobResponseBean.Job sourceJob = jobs.get(position - listView.getHeaderViewsCount());
                returnJob(sourceJob);
            }
        });

        // footer点击事件
        footer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A visible progress bar means a load-more request is already running, so a second
                // tap is ignored and the same page isn't requested twice.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                moreText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                if (jobs != null && jobs.size() > 0) {
                    page++;
                    loadMode = MODE_LOAD_MORE;
                    requestJobs(page);
                }
            }
        });
    }

    /**
     * The adapter is created only once, so calling this again keeps the existing adapter bound to
     * jobs.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new SubJobAdapter(getActivity(), jobs);
            listView.setAdapter(adapter);
        }
    }

    private void initViews() {
        refreshListView4 = (PullToRefreshListView) findContentView(R.id.hr_jobs_pull_listview);
        listView = refreshListView4.getRefreshableView();
        refreshListView4.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        footerView = getActivity().getLayoutInflater().inflate(R.layout.item_footer, null);
        footer = footerView.findViewById(R.id.footer);
        progressBar = footerView.findViewById(R.id.search_progressBar);
        moreText = (TextView) footerView.findViewById(R.id.search_more);
        // The footer is attached but hidden until the first response with data makes it visible.
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        emptyView = findContentView(R.id.emtytext);
        TextView tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        tv.setText(getActivity().getString(R.string.my_pub_jobs_empty));
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The layout must be inflated before initViews, since findContentView returns null while
        // no content view exists.
        inflateLayout(R.layout.activity_hr_jobs);

        // Registering here, before the first request is posted, lets its response reach this
        // fragment; the isRegistered check stops the base class's onActivityCreated from
        // registering a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initViews();
        setupAdapter();
        setListeners();

        showLoading();
        requestJobs(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MySubJobResponseBean responseBean) {
        if (responseBean == null) {
            return;
        }

        RequestInfo requestInfo = responseBean.requestParams;
        // Every subscriber to MySubJobResponseBean gets each instance, so only responses that this
        // class posted to the sub-jobs path are used.
        if (requestInfo.contextClass != MySubJobFragment.class
                || !requestInfo.url.equals(ApiPaths.MY_SUB_JOBS)) {
            return;
        }

        // A response with no data or no job list shows the empty state whatever the mode, and the
        // rows and footer are left as they were.
        if (responseBean.data == null || responseBean.data.jobs == null) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            return;
        }

        switch (loadMode) {
            case MODE_REFRESH:
                jobs.clear();

                if (responseBean.data.jobs.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    jobs.addAll(responseBean.data.jobs);
                }

                break;
            case MODE_LOAD_MORE:
                // Load-more only appends, so an empty page adds nothing and keeps the rows already
                // shown.
                jobs.addAll(responseBean.data.jobs);
                break;
        }

        adapter.notifyDataSetChanged();
        footerView.setVisibility(View.VISIBLE);
        // On the last page the footer is removed so no further page can be asked for; otherwise
        // toggleFooter re-adds it, which puts it back after the rows.
        if (responseBean.data.isLastPage) {
            toggleFooter(false);
        } else {
            toggleFooter(true);
        }
    }

    private void requestJobs(int pageIndex) {
        MySubJobsRequestBean requestBean = new MySubJobsRequestBean();
        requestBean.page = pageIndex;
        requestBean.pageSize = PAGE_SIZE;

        RequestOptions requestOptions = new RequestOptions();
        appConfig.post(ApiPaths.MY_SUB_JOBS, requestBean, MySubJobResponseBean.class, this,
                requestOptions);
    }

    /**
     * true removes and then re-adds the footer, while false only removes it; an exception from the
     * first removal is logged through CrashHandler so the re-add still runs.
     */
    private void toggleFooter(boolean bool) {
        if (bool) {
            try {
                listView.removeFooterView(footerView);
            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }

            listView.addFooterView(footerView);
        }

        if (!bool) {
            listView.removeFooterView(footerView);
        }
    }

    private void returnJob(MySubJobResponseBean.Job job) {
        Intent intent = new Intent();
        // The caller reads the job from the result intent under "job_key" once this activity
        // finishes.
        intent.putExtra("job_key", job);

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestErrorEvent event) {
        // This overrides the base class's error handler, so that one doesn't run for this
        // fragment. Type 0 changes nothing. Type 2 first undoes the page step of a failed
        // load-more, then, like type 1, ends the pull animation, closes the dialog and restores
        // the footer's text so it can be tapped again.
        if (event.requestInfo.contextClass != MySubJobFragment.class) {
            return;
        }

        switch (event.type) {
            case 0:
                break;
            case 2:
                if (loadMode == MODE_LOAD_MORE) {
                    page--;
                }
                // falls through
            case 1:
                if (refreshListView4 != null) {
                    refreshListView4.onRefreshComplete();
                }

                hideLoading();

                progressBar.setVisibility(View.GONE);
                moreText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestParamsHolder paramsHolder) {
        if (paramsHolder.requestInfo.contextClass != MySubJobFragment.class) {
            return;
        }

        // Does the same work as error type 2, so page returns to the last page that loaded.
        if (loadMode == MODE_LOAD_MORE) {
            page--;
        }

        if (refreshListView4 != null) {
            refreshListView4.onRefreshComplete();
        }

        hideLoading();

        progressBar.setVisibility(View.GONE);
        moreText.setVisibility(View.VISIBLE);
    }
}
