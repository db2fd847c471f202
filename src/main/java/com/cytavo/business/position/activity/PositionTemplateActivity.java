/*
 * Shows a paged list of job templates fetched through PositionApi. Swipe-to-refresh reloads page
 * 1, and the list's load-more callback appends later pages. loadFirstPage replaces the shared jobs
 * list and sets page to 2 when more data exists; loadPage appends rows, advances page and drops
 * replies whose captured generation no longer matches listGeneration. JobAdapter reads jobs
 * directly, so each change is followed by notifyDataSetChanged. Tapping a row opens
 * PubPositionActivity with the template's kind and jid; a PositionPubSuccessEvent reloads the list
 * and a FinishPositionTemplateEvent closes the screen.
 */
package com.cytavo.business.position.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.bean.entity.SimpleJobInfoBean;
import com.cytavo.business.position.bean.event.FinishPositionTemplateEvent;
import com.cytavo.business.position.bean.event.PositionPubSuccessEvent;
import com.cytavo.business.position.bean.request.JobTemplateListRequestBean;
import com.cytavo.business.position.bean.response.JobTemplateListResponseBean;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionTemplateActivity extends BaseCustomTitleActivity {

    LoadMoreListView listView;

    SwipeRefreshLayout refreshLayout;

    JobAdapter adapter;

    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<SimpleJobInfoBean> jobs = new ArrayList<SimpleJobInfoBean>();

    /**
     * Page the next load-more asks for: set to 2 after a first load that reports more data, then
     * raised by one after each appended page, e.g. 2, 3, 4.
     */
    private int page = 1;
    // Bumped by every full load, so load-more replies sent before it are ignored.
    private int listGeneration;

    /**
     * The empty view and its text live inside the list header, so they stay in the list even when
     * jobs is empty.
     */
    private RelativeLayout emptyView;

    private TextView emptyText;

    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_template, "选择职位模板");

        // Views must be looked up before the listeners and the first load use them, so this order
        // is required.
        initViews();
        bindListeners();
        loadFirstPage();

    }

    /**
     * Replaces the whole list with page 1; used on start, on pull-to-refresh and after a position
     * is published.
     */
    private void loadFirstPage() {
        setRefreshing(true);
        JobTemplateListRequestBean requestBean = new JobTemplateListRequestBean();
        requestBean.page = 1;
        // Raised before the request goes out, so any load-more already in flight holds an older
        // number and its reply is discarded.
        listGeneration++;
        PositionApi.loadJobTemplates(mContext, requestBean, new ResponseHandler<JobTemplateListResponseBean>() {
            @Override
            public void onSuccess(JobTemplateListResponseBean response) {
                // Only code 0 with a data block counts as success; any other reply clears the list
                // and shows the empty view.
                if (response != null && response.code == 0 && response.data != null) {
                    if (response.data.jobList != null && response.data.jobList.size() > 0) {
                        jobs.clear();

                        jobs.addAll(response.data.jobList);
                        adapter.notifyDataSetChanged();

                        hideEmptyView();
                    } else {
                        showEmptyView();
                        jobs.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // Page 1 has just been loaded, so the next load-more asks for page 2 whatever
                    // page was reached before.
                    if (response.data.hasNext) {
                        page = 2;
                        listView.setCanLoadMore();
                    } else {
                        listView.setLoadNoMoreData();
                    }

                } else {
                    jobs.clear();
                    adapter.notifyDataSetChanged();
                    showEmptyView();
                }

            }

            @Override
            public void onFailed(String error) {

            }

            @Override
            public void onNoNet() {

            }

            @Override
            public void onFinish() {
                // The refresh indicator is turned off here, not in onSuccess, so it is also
                // cleared when the reply is not code 0.
                setRefreshing(false);
            }
        });

    }


    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void bindListeners() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadFirstPage();

            }
        });

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes the current field value; loadPage's parameter of the same name hides the
                // field inside that method.
                loadPage(page);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header counts as position 0, and the adapter returned by the list wraps
                // JobAdapter and subtracts the header, so position 1 gives jobs.get(0); the header
                // was added as not selectable.
                SimpleJobInfoBean bean = (SimpleJobInfoBean) parent.getAdapter().getItem(position);

                Intent intent = new Intent(mContext, PubPositionActivity.class);
                intent.putExtra(PubPositionActivity.EXTRA_KIND, bean.kind);
                intent.putExtra(PubPositionActivity.EXTRA_TEMPLATE_ID, bean.jid);
                startActivity(intent);
            }
        });

    }

    private void initViews() {

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);

        listView = (LoadMoreListView) findViewById(R.id.listview);

        headerView = View.inflate(mContext, R.layout.djb_layout_position_template_list_header, null);
        emptyView = (RelativeLayout) headerView.findViewById(R.id.rl_empty_view);
        emptyText = (TextView) headerView.findViewById(R.id.tv_empty_view);

        adapter = new JobAdapter(jobs);
        // The header is added before setAdapter so the list wraps the adapter with header support.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);


    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds each row from jobs, recycling row views through a ViewHolder kept in the view tag.
     */
    private class JobAdapter extends BaseAdapter {

        ArrayList<SimpleJobInfoBean> jobs;

        public JobAdapter(ArrayList<SimpleJobInfoBean> jobs) {
            this.jobs = jobs;
        }

        @Override
        public int getCount() {
            return jobs.size();
        }

        @Override
        public Object getItem(int position) {
            return jobs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the bean's hashCode rather than the position.
            return jobs.get(position).hashCode();
        }

        private class ViewHolder {
            public RelativeLayout container;
            public TextView nameView;
            public LinearLayout infoLayout;
            public TextView salaryView;
            public TextView cityView;
            public TextView degreeView;
            public View divider;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.item_position_template_list, null);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_positon);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_position_name);
                holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.tv_position_info);
                holder.salaryView = (TextView) convertView.findViewById(R.id.tv_position_salary);
                holder.cityView = (TextView) convertView.findViewById(R.id.tv_position_city);
                holder.degreeView = (TextView) convertView.findViewById(R.id.tv_position_degree);
                holder.divider = convertView.findViewById(R.id.divider);

                convertView.setTag(holder);
                v = convertView;
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }

            SimpleJobInfoBean jobl = jobs.get(position);

            // Rows are recycled, so every field has to be set on each call; a kind matching none
            // of the three branches leaves the name drawable and the third text as the previous
            // row left them.
            holder.nameView.setText(jobl.name);

            holder.nameView.setText(jobl.name);

            // 根据职位的类型处理界面
            if (jobl.kind == PubPositionActivity.KIND_FULLTIME) { // 全职
                // The third text field shows experience, degree name or part-time settlement
                // depending on kind.
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.bg_full_time), null);
                holder.degreeView.setText(jobl.experience);
            } else if (jobl.kind == PubPositionActivity.KIND_INTERNSHIP) { // 实习
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.bg_internship), null);
                holder.degreeView.setText(jobl.degreeName);
            } else if (jobl.kind == PubPositionActivity.KIND_PARTTIME) {// 兼职
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.bg_part_time), null);
                holder.degreeView.setText(jobl.partTimeSalarySettlingName);
            }

            // Concatenating with an empty string turns a null field into the text null.
            holder.salaryView.setText(jobl.salary + "");

            holder.cityView.setText(jobl.city + "");

            return v;
        }

    }


    /**
     * A published position may change the template list, so it is reloaded from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionPubSuccessEvent event) {
        loadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishPositionTemplateEvent event) {
        finish();
    }

    /**
     * Posting defers the change to the layout's message queue, so a call made during onCreate
     * takes effect once the view is attached.
     */
    private void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }


    /**
     * Fetches one more page and appends it; the list widget is told whether more can load or
     * whether the load failed.
     */
    private void loadPage(final int page) {
        // Snapshot of the generation at request time, compared when the reply arrives.
        final int generation = listGeneration;
        JobTemplateListRequestBean requestBean = new JobTemplateListRequestBean();
        requestBean.page = page;
        PositionApi.loadJobTemplates(mContext, requestBean, new ResponseHandler<JobTemplateListResponseBean>() {

            @Override
            public void onSuccess(JobTemplateListResponseBean response) {
                // Example: a load-more started at generation 4 is still pending when a refresh
                // raises listGeneration to 5; its reply is dropped so the old page is not added to
                // the new list.
                if (generation != listGeneration) {
                    return;
                }
                if (response != null && response.code == 0) {
                    if (response.data != null) {
                        if (response.data.jobList != null && response.data.jobList.size() > 0) {
                            jobs.addAll(response.data.jobList);
                            adapter.notifyDataSetChanged();
                            setRefreshing(false);
                        }
                        if (response.data.hasNext) {
                            // Raises the field, not the parameter, so the next load-more asks for
                            // the following page.
                            PositionTemplateActivity.this.page++;
                            listView.setCanLoadMore();
                        } else {
                            listView.setLoadNoMoreData();
                        }
                    } else {
                        // A code 0 reply without data is treated as the end of the list.
                        listView.setLoadNoMoreData();
                    }
                } else {
                    // A non-zero code puts the list into its error state, the same as a failure or
                    // no network.
                    listView.setLoadError();
                }
            }

            @Override
            public void onNoNet() {
                listView.setLoadError();
            }

            @Override
            public void onFinish() {
                setRefreshing(false);
            }

            @Override
            public void onFailed(String error) {
                listView.setLoadError();

            }
        });

    }
}
