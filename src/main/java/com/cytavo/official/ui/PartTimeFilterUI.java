/*
 * Android screen that lists part-time jobs page by page and filters them by city, part-time
 * category and settlement cycle. Filter picks, pull-to-refresh, the footer button and next-page
 * requests from the job detail screen each set currentPage and currentMode before calling
 * getPartTimeJobs, which posts one request. The result comes back through EventBus to the
 * NewResponseListBean handler, which either replaces or extends the shared list, rebuilds the jids
 * array, and decides whether the footer and empty view show. Failure handlers close the loading
 * dialog and step the page number back after a failed load-more, so a retry asks for the same
 * page.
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
import com.cytavo.official.adapters.PartTimeFilterAdapter;
import com.cytavo.official.bean.FilterPartTimeJobsRequestBean;
import com.cytavo.official.bean.FilterPartTimeJobsResponseBean;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.eventbus.LoadNextEmptyEvent;
import com.cytavo.official.eventbus.LoadNextEvent;
import com.cytavo.official.eventbus.LoadNextSuccessEvent;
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 兼职职位
 */
public class PartTimeFilterUI extends BaseCustomTitleActivity {
    private LinearLayout ll_city;
    private TextView tv_city;
    private LinearLayout ll_part_time;
    private TextView tv_part_time;
    private LinearLayout ll_salary_setting;
    private TextView tv_salary_setting;
    private ListView listView;
    /**
     * Footer row appended below the list; clicking it loads the next page, and its button is
     * hidden once a page comes back shorter than pageSize.
     */
    private View mFooterView;
    private View mSearchMoreBtn;
    private View mSearchProgress;
    private TextView mSearchMoreText;
    private LinearLayout emptyView;
    private TextView tv_emptytext;
    private PartTimeFilterAdapter adapter;
    /**
     * Time in milliseconds of the last accepted item click, used to drop taps that come within one
     * second of it.
     */
    private long lastClick;

    /**
     * 当前筛选类型：城市、兼职类别、结算周期
     */
    private FilterType filterType = FilterType.City;
    /**
     * Pages are 1-based; every refresh or filter change resets this to 1 and load-more increments
     * it.
     */
    private int currentPage = 1;
    /**
     * Sent as the page size and also used as the last-page test: a reply with fewer rows than this
     * hides the footer.
     */
    private int pageSize = 30;

    // 兼职筛选选项
    private int city = -1;
    /**
     * Like city, -1 means no restriction; the dialog maps a picked item with id 0 back to -1.
     */
    private int partTimeType = -1;
    private int salarySetting = -1;

    /**
     * Accumulated rows shown by the adapter; cleared on a refresh response and appended to on a
     * load-more response.
     */
    private List<FilterPartTimeJobsResponseBean> list = new ArrayList<>();
    /**
     * Job ids in list order, handed to the detail screen together with the clicked index so it can
     * page through neighbours.
     */
    private String[] jids;

    /**
     * Chooses whether the next successful response replaces the list or is appended to it, and
     * whether a failure rolls currentPage back.
     */
    private int currentMode = PULL_DOWN_TO_REFRESH;
    public static final int PULL_DOWN_TO_REFRESH = 0x01;
    public static final int PULL_UP_TO_LOAD_MORE = 0x02;
    /**
     * True while the detail screen has asked this screen for another page; the response then goes
     * back to it as an event instead of only updating the list.
     */
    private boolean inJobInfoDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.part_time_list_layout, "兼职列表");

        initView();
        initAdapter();
        initListener();

        currentMode = PULL_DOWN_TO_REFRESH;
        currentPage = 1;
        getPartTimeJobs();
    }

    private void initView() {
        titleRightImg.setVisibility(View.VISIBLE);

        ll_city = (LinearLayout) findViewById(R.id.ll_city);
        tv_city = (TextView) findViewById(R.id.tv_city);
        ll_part_time = (LinearLayout) findViewById(R.id.ll_part_time);
        tv_part_time = (TextView) findViewById(R.id.tv_part_time);
        ll_salary_setting = (LinearLayout) findViewById(R.id.ll_salary_setting);
        tv_salary_setting = (TextView) findViewById(R.id.tv_salary_setting);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        listView = mPullToRefreshListView.getRefreshableView();
        // Stays invisible until the first non-empty response makes it visible.
        listView.setVisibility(View.INVISIBLE);

        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_footer,
                null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);

        emptyView = (LinearLayout) findViewById(R.id.emtytext);
        tv_emptytext = (TextView) findViewById(R.id.tv_emptytext);
    }

    /**
     * 设置适配器
     */
    private void initAdapter() {
        adapter = new PartTimeFilterAdapter(mContext, list);
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView after an adapter is set.
        listView.addFooterView(mFooterView);
        listView.setAdapter(adapter);
    }

    private void initListener() {
        titleRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(getResources().getString(
                                R.string.search_job_clicked),
                        "点按全职、实习、兼职（全量）列表页右上角搜索按钮");
                MobclickAgent.onEvent(mContext,
                        getResources().getString(R.string.search_clicked),
                        map);// 搜索
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("intent_search_type", 2);
                startActivity(intent);
                DisplayUtil.setActivityOpenAnim(PartTimeFilterUI.this);
            }
        });

        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityDialog();
            }
        });
        ll_part_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPartTimeTypeDialog();
            }
        });
        ll_salary_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSalarySettingDialog();
            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                currentPage = 1;
                currentMode = PULL_DOWN_TO_REFRESH;
                getPartTimeJobs();
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts header rows, so it is shifted to index into list; footer
                // taps give an index of list.size() or more and are skipped by the size check
                // below.
                position -= listView.getHeaderViewsCount();
                // One-second debounce so a double tap does not open the detail screen twice.
                if ((System.currentTimeMillis() - lastClick) > 1000) {
                    lastClick = System.currentTimeMillis();

                    if (list != null && list.size() > 0) {
                        if (list.size() > position) {
                            FilterPartTimeJobsResponseBean bean = list.get(position);
                            if (bean != null) {

                                MobclickAgent.onEvent(mContext,
                                        mContext.getResources().getString(
                                                R.string.Job_list_jd));
                                // 进入职位详情（JD）
                                Intent in = new Intent(mContext, JobInfoActivity.class);
                                in.putExtra("jids", jids);
                                in.putExtra("clickIndex", position);
                                in.putExtra("classname", "PartTimeFilterUI");
                                // Request code 1 is what onActivityResult checks to restore jids
                                // and the scroll position on return.
                                startActivityForResult(in, 1);
                            }
                        }
                    }


                }
            }
        });

        mFooterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Swaps the footer text for a spinner; both response and error handlers swap them
                // back.
                mSearchMoreText.setVisibility(View.GONE);
                mSearchProgress.setVisibility(View.VISIBLE);

                currentMode = PULL_UP_TO_LOAD_MORE;
                // If this page fails, the error handlers decrement currentPage again.
                currentPage++;
                getPartTimeJobs();
            }
        });

    }

    /**
     * Builds and shows a dictionary picker; the pick is applied to whichever filter filterType
     * names, so each show*Dialog caller sets filterType before calling this. isAdd only adds the
     * dialog's unlimited option through setUnLimit.
     */
    private void showIDictDlg(IDictDialog.DictDialogType type, DictDataManager.DictType dictType, String title, boolean isAdd) {

        final IDictDialog idDictDialog = DictDialogFactory
                .createDictDialog(
                        type,
                        mContext, dictType);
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
                    case City: {

                        // An item with id 0 clears the filter to -1 and labels it "不限"; any other
                        // id is sent as is and its name shown. The same mapping is repeated for
                        // the other two filters.
                        if (dictUnit.id == 0) {
                            city = -1;
                            tv_city.setText("不限");
                        } else {
                            city = dictUnit.id;
                            tv_city.setText(dictUnit.name);
                        }

                        tv_city.setTextColor(getResources()
                                .getColor(R.color.title_bg));
                        getPartTimeJobs();

                    }
                    break;

                    case PartTime: {

                        if (dictUnit.id == 0) {
                            partTimeType = -1;
                            tv_part_time.setText("不限");
                        } else {
                            partTimeType = dictUnit.id;
                            tv_part_time.setText(dictUnit.name);
                        }

                        tv_part_time.setTextColor(getResources()
                                .getColor(R.color.title_bg));

                        getPartTimeJobs();

                    }
                    break;

                    case SalarySetting: {
                        if (dictUnit.id == 0) {
                            salarySetting = -1;
                            tv_salary_setting.setText("不限");
                        } else {
                            salarySetting = dictUnit.id;
                            tv_salary_setting.setText(dictUnit.name);
                        }

                        tv_salary_setting.setTextColor(getResources()
                                .getColor(R.color.title_bg));

                        getPartTimeJobs();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        idDictDialog.show();
    }

    /**
     * 获取兼职列表
     */
    private void getPartTimeJobs() {
        // The loading dialog opened here is closed by the response handler and by both failure
        // handlers.
        showLoadingDialog();
        RequestOptions configOption = new RequestOptions();
        configOption.showProgress = false;
        // Tells the executor to parse the reply as a list of response beans, which arrives as
        // NewResponseListBean.
        configOption.responseType = new TypeToken<ArrayList<FilterPartTimeJobsResponseBean>>() {
        }.getType();

        FilterPartTimeJobsRequestBean bean = new FilterPartTimeJobsRequestBean();
        bean.page = currentPage;
        bean.pageSize = pageSize;

        bean.city = city;
        bean.partTimeProfession = partTimeType;
        bean.salarySettling = salarySetting;

        // Passing this records the activity class in the request, which the handlers compare with
        // getClass() to ignore replies meant for other screens.
        mHttpExecutor.post(APIProtocol.GET_PART_TIME_JOBS, bean,
                FilterPartTimeJobsResponseBean.class, this, configOption);
    }

    /**
     * 获取兼职列表的响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewResponseListBean<FilterPartTimeJobsResponseBean> event) {
        closeLoadingDialog();

        mSearchProgress.setVisibility(View.GONE);
        mSearchMoreText.setVisibility(View.VISIBLE);

        // EventBus delivers every list response to all subscribers, so only replies for this class
        // and this URL are handled.
        if (event != null
                && event.requestParams.contextClass == getClass()
                && event.requestParams.url
                .equals(APIProtocol.GET_PART_TIME_JOBS)) {

            int size = pageSize;

            if (event.responseList != null && !event.responseList.isEmpty()) {
                emptyView.setVisibility(View.GONE);

                if (currentMode == PULL_DOWN_TO_REFRESH) {
                    list.clear();
                }

                // Short page means last page: with pageSize 30, a reply of 30 rows keeps the
                // footer, a reply of 12 hides it, which also makes later LoadNextEvent requests
                // answer empty.
                if (event.responseList.size() < size) {
                    mSearchMoreBtn.setVisibility(View.GONE);
                } else {
                    mSearchMoreBtn.setVisibility(View.VISIBLE);
                }

                list.addAll(event.responseList);

                // For the detail screen only the ids of the newly loaded page are sent, since it
                // already holds the earlier ones; otherwise jids covers the whole list.
                if (inJobInfoDetail) {
                    jids = new String[event.responseList.size()];
                    for (int i = 0, j = event.responseList.size(); i < j; i++) {
                        jids[i] = event.responseList.get(i).jid;
                    }
                } else {
                    jids = new String[list.size()];
                    for (int i = 0, j = list.size(); i < j; i++) {
                        jids[i] = list.get(i).jid;
                    }
                }

                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);

                // Hands the new ids to the detail screen and clears the flag so later list loads
                // behave normally.
                if (inJobInfoDetail) {
                    inJobInfoDetail = false;

                    LoadNextSuccessEvent successEvent = new LoadNextSuccessEvent();
                    successEvent.jids = jids;
                    successEvent.classname = "PartTimeFilterUI";
                    EventBus.getDefault().post(successEvent);
                }
            } else {
                // Empty reply: a refresh shows the empty message over a cleared list, while a
                // load-more keeps the current rows and either tells the detail screen there is
                // nothing more or shows a toast.
                mSearchMoreBtn.setVisibility(View.GONE);

                if (currentMode == PULL_DOWN_TO_REFRESH) {
                    list.clear();
                    jids = new String[0];
                    adapter.notifyDataSetChanged();
                    tv_emptytext.setText(com.cytavo.business.R.string.search_empty);
                    emptyView.setVisibility(View.VISIBLE);
                } else if (currentMode == PULL_UP_TO_LOAD_MORE) {
                    emptyView.setVisibility(View.GONE);
                    if (inJobInfoDetail) {
                        inJobInfoDetail = false;
                        LoadNextEmptyEvent emptyevent = new LoadNextEmptyEvent();
                        EventBus.getDefault().post(emptyevent);
                    } else {
                        Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * 展示城市选择器
     */
    private void showCityDialog() {
        filterType = FilterType.City;

        showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
                DictDataManager.DictType.CITY1, "所在城市", true);
    }

    /**
     * 展示兼职类别
     */
    private void showPartTimeTypeDialog() {
        filterType = FilterType.PartTime;

        showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
                DictDataManager.DictType.PARTTIMEJOB, "兼职类别", false);
    }

    /**
     * 展示薪水结算周期
     */
    private void showSalarySettingDialog() {
        filterType = FilterType.SalarySetting;

        showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
                DictDataManager.DictType.PARTJIESUAN, "结算周期", true);
    }

    /**
     * 筛选类型
     */
    public enum FilterType {
        City(1), PartTime(2), SalarySetting(3);

        FilterType(int value) {

        }
    }

    /**
     * Request failure for this screen: restores the footer, undoes the page step of a load-more,
     * and shows the network error text in the empty view.
     */
    @Override
    public void onEventMainThread(RequestParamsHolder event) {

        if (event != null && event.requestInfo.contextClass == getClass()) {
            closeLoadingDialog();
            mSearchProgress.setVisibility(View.GONE);
            mSearchMoreText.setVisibility(View.VISIBLE);
            if (currentMode == PULL_UP_TO_LOAD_MORE) {
                // Example: a failed load of page 3 puts currentPage back to 2, so the next footer
                // tap asks for page 3 again.
                currentPage--;
            }

            tv_emptytext.setText(com.cytavo.business.R.string.network_error2);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(
            RequestErrorEvent requestStatusEvent) {
        if (requestStatusEvent.requestInfo != null
                && requestStatusEvent.requestInfo.contextClass == getClass()) {
            // Type 1 only ends the pull-to-refresh indicator in its success state; type 2 runs the
            // same recovery as the RequestParamsHolder handler; other types are ignored.
            switch (requestStatusEvent.type) {
                case 1:
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
                    }
                    break;

                case 2:
                    closeLoadingDialog();
                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);
                    if (currentMode == PULL_UP_TO_LOAD_MORE) {
                        currentPage--;
                    }
                    tv_emptytext.setText(com.cytavo.business.R.string.network_error2);
                    emptyView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only reacts to returns from the detail screen started with code 1 and a result of
        // Activity.RESULT_OK (-1).
        if (1 == requestCode && -1 == resultCode) {
            // jids may have been narrowed to one page while the detail screen was loading more, so
            // it is rebuilt from the full list before the next item click uses it.
            jids = new String[list.size()];
            for (int i = 0, j = list.size(); i < j; i++) {
                jids[i] = list.get(i).jid;
            }

            if (data != null) {
                final int clickIndex = data.getIntExtra("clickIndex", 0);
                // 滚动到上次点击的item
                if (clickIndex >= 4) {
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.requestFocusFromTouch();
                            listView.setSelection(clickIndex);
                        }
                    });
                } else {
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.requestFocusFromTouch();
                            listView.setSelection(0);
                        }
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadNextEvent event) {
        // The detail screen asks for more ids: if the footer is showing, another page is fetched
        // in load-more mode with inJobInfoDetail set; otherwise it is told at once that nothing is
        // left.
        if (event != null && event.classname.equals("PartTimeFilterUI")) {
            if (mSearchMoreBtn.getVisibility() == View.VISIBLE) {

                inJobInfoDetail = true;
                currentPage++;
                currentMode = PULL_UP_TO_LOAD_MORE;
                getPartTimeJobs();

            } else {

                LoadNextEmptyEvent emptyevent = new LoadNextEmptyEvent();
                EventBus.getDefault().post(emptyevent);
            }
        }
    }

}
