/*
 * Shows the interview schedule for one date. On create, the activity registers with EventBus,
 * looks up its views and wires an adapter over the shared interviews list. It then sets the
 * current date to today and loads that day. A date picked in YearDataDialog arrives as a
 * MyinterviewEventBus event, which makes it the current date and reloads. Each load asks the
 * server for a range whose start and end are that date, then either fills the list or lets
 * showState clear it and show the empty panel (1) or the network-error panel (2).
 */
package com.cytavo.business.justalkcloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.h.VideoInterviewCallManager;
import com.cytavo.business.h.b.InterviewAdapter;
import com.cytavo.business.justalkcloud.bean.MyInterviewResonseBean;
import com.cytavo.business.justalkcloud.bean.MyinterviewEventBus;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.business.widget.YearDataDialog;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.ui.ProfileWebViewActivity;
import com.cytavo.official.util.RecruitDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的面试日程
 *
 */
public class MyInterviewActivity extends BaseCustomTitleActivity {
    /**
     * Holds the list taken from the last successful response for the requested date; its entries
     * are copied into interviews.
     */
    private List<MyInterviewResonseBean.MyInterviewList> dayInterviews; //当日的面试人列表
    /**
     * The adapter is built over this same instance, so it is only changed in place with clear and
     * addAll, never reassigned.
     */
    private ArrayList<MyInterviewResonseBean.MyInterviewList> interviews = new ArrayList<>(); //面试列表
    /**
     * Created on the first tap of the date text and reused for later taps.
     */
    private YearDataDialog dateDialog; //选择日期对话框
    private InterviewAdapter adapter;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private LinearLayout emptyView;
    private TextView emptyTitleView;
    private TextView errorTitleView;
    private TextView emptyMessageView;
    private LinearLayout networkErrorView;
    private RelativeLayout dateTitleLayout;
    private TextView dateText;
    private TextView countText;
    private TextView nearCountText;

    /**
     * Used as the key into the response's date map, and reused by pull-to-refresh and the
     * error-panel retry.
     */
    private String currentDate; // 当前日期

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_interview_data, "我的面试日程");
        this.context = this;
        // initViews must run before setupListeners, because setupListeners uses dateText and
        // starts a load that needs the adapter.
        initViews();
        setupListeners();
        EventTracker.trackEvent(context, context.getResources().getString(R.string.schedule_B));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guard mirrors the one in initViews, so unregistering only happens for a registered
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //选择当前时间回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyinterviewEventBus intevent) {
        // Closes the picker, then stores the chosen date so later refreshes and retries reload the
        // same day.
        dateDialog.dismiss();
        currentDate = intevent.date;
        dateText.setText(currentDate);
        loadInterviews(currentDate);
    }

    /**
     * 加载面试列表
     * @param date
     */
    private void loadInterviews(final String date) {
        // The spinner started here is stopped in onFinish.
        setRefreshing(true);
        RequestBean params = new RequestBean();
        // Start and end are the same date, so the reply covers a single day.
        params.startDate = date;
        params.endDate = date;
        VideoInterviewCallManager.fetchInterviewList(context, params , new ResponseHandler<MyInterviewResonseBean>() {
            @Override
            public void onSuccess(MyInterviewResonseBean data) {
                if (data != null && data.code == 0) {
                    if(data.data != null){
                        // The recent-interview count is shown whether or not the chosen day has
                        // entries.
                        nearCountText.setText(data.data.recentInterviewCnt + "");
                        Map<String, List<MyInterviewResonseBean.MyInterviewList>> interviewListMap = data.data.interviews;
                        if (interviewListMap != null) {
                            // A date missing from the map gives null and falls through to the
                            // empty panel.
                            dayInterviews = interviewListMap.get(date);

                            if (dayInterviews != null && dayInterviews.size() > 0) {
                                hideEmptyViews();
                                // For example, three entries for the date leave interviews holding
                                // three items and countText showing 3.
                                interviews.clear();
                                interviews.addAll(dayInterviews);
                                countText.setText(interviews.size() + "");
                                adapter.notifyDataSetChanged();
                                // Scrolls back to the first row after the list is replaced.
                                listView.setSelection(0);
                            } else {
                                showState(1);
                            }

                        } else {
                            showState(1);
                        }
                    }else{
                        // A null data body counts as no entries: the footer shows no-more-data and
                        // the empty panel appears.
                        listView.setLoadNoMoreData();
                        showState(1);
                        nearCountText.setText(0 + "");
                    }
                } else {
                    // A null response or a non-zero code also shows the empty panel, not the
                    // network-error panel, with the footer marked as failed.
                    listView.setLoadError();
                    showState(1);
                    nearCountText.setText(0 + "");
                }
            }

            @Override
            public void onNoNet() {
                // No network and request failure both show state 2, whose panel can be tapped to
                // retry the current date.
                showState(2);
                nearCountText.setText(0 + "");
            }

            @Override
            public void onFailed(String msg) {
                showState(2);
                nearCountText.setText(0 + "");
            }

            @Override
            public void onFinish() {
                // Stops the spinner started at the top of loadInterviews.
                setRefreshing(false);
            }
        });
    }

    //隐藏空列表提示
    private void hideEmptyViews() {
        // INVISIBLE hides the panels but keeps their layout space.
        emptyView.setVisibility(View.INVISIBLE);
        networkErrorView.setVisibility(View.INVISIBLE);
    }

    private void initEmptyViews() {
        emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        emptyTitleView = (TextView) findViewById(R.id.tv_empty_title);
        // The empty-panel title is set once here and never changed by showState.
        emptyTitleView.setText("暂没有面试安排");
        emptyMessageView = (TextView) findViewById(R.id.tv_empty_message);
        networkErrorView = (LinearLayout) findViewById(R.id.ll_network_error);
        errorTitleView = (TextView) findViewById(R.id.tv_error_title);
    }

    private void setupListeners() {
        // The first load uses today's date in the format returned by formatDateIso; this must
        // match the response map's keys.
        currentDate = RecruitDateUtils.formatDateIso(System.currentTimeMillis());
        dateText.setText(currentDate);
        loadInterviews(currentDate);

        //选择当前时间
        dateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null == dateDialog) {
                    dateDialog = new YearDataDialog(context);
                }
                // The picker drops down below the date title bar.
                dateDialog.showAsDropDown(dateTitleLayout);
            }
        });
        //刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadInterviews(currentDate);
            }
        });

        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterviews(currentDate);
            }
        });

        //查看人员信息
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes straight into interviews, the list the adapter displays.
                if(interviews == null || interviews.get(i) == null){
                    return;
                }
                Intent intentProfileWebView = new Intent(context, ProfileWebViewActivity.class);
                // The profile address is the profile path plus the entry's uid, followed by a
                // from=business query.
                intentProfileWebView.putExtra("url", "http://m.jobsite.example/profile/" + interviews.get(i).uid+"?from=business");
                intentProfileWebView.putExtra("hasShareBtn", false);
                context.startActivity(intentProfileWebView);
            }
        });
    }

    public void initViews() {
        // Registration is guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dateText = (TextView) findViewById(R.id.date);
        countText = (TextView) findViewById(R.id.dateNumber);
        nearCountText = (TextView) findViewById(R.id.nearCount);
        dateTitleLayout = (RelativeLayout) findViewById(R.id.dateTitleLayout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        listView = (LoadMoreListView) findViewById(R.id.listview);
        initEmptyViews();
        // The adapter shares the interviews list, so changes made here show after
        // notifyDataSetChanged.
        adapter = new InterviewAdapter(context, interviews);
        listView.setAdapter(adapter);

    }

    /**
     * Every call empties the list and zeroes the count; state 1 shows the empty panel, state 2 the
     * network-error panel, and any other value changes neither panel.
     */
    private void showState(int state) {
        interviews.clear();
        countText.setText(0 + "");
        adapter.notifyDataSetChanged();
        if (1 == state) {
            emptyView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.INVISIBLE);
        } else if (2 == state) {
            networkErrorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void setRefreshing(final boolean refreshing) {
        // Posted to the layout's message queue so the change runs on the UI thread after pending
        // work, including the first call made during onCreate.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Request body for loadInterviews; both dates are set to the same day.
     */
    public class RequestBean extends CommonRequestParams {
        public String startDate;
        public String endDate;
    }

}
